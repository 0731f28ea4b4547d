/*
 * Abstract base activity for a half-screen scan screen built on the ZBar scanner base class. init
 * sets the content layout and turns on continuous scanning. initView finds that layout's views and
 * passes the scan, tap-to-scan and flash views to the base class. onCreate then gives the base the
 * surface and scan-frame view IDs. Subclasses add their own result area through
 * setResultContentView and must implement waybill.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.BaseZBarScannerActivity;
import com.prisalin.sms_sdk.msg.base.scan.scanner.InputEdittextFragment;

/**
 * 功能描述：消息半屏扫码界面
 */
public abstract class MsgHalfScanActivity extends BaseZBarScannerActivity implements InputEdittextFragment.InputMailNoListener {

    protected boolean isCanPrint= false;// 是否可以再次打印


    private ImageView iv_distribute_input_delete;// 删除manual添加的运单号
    private CheckBox iv_switch_flash;
    private boolean mIsOpenCntinuousScan;

    // 输入运单号
    private InputEdittextFragment mInputEdittextFragment;
    private LinearLayout parent;

    @Override
    protected void init() {
        super.init();
        mIsOpenCntinuousScan = true;// 默认开启连续扫描
        // The views found in initView and setResultContentView come from this layout, so it has to
        // be set before they look them up.
        setContentView(R.layout.rh_activity_msg_half_scan);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        parent = (LinearLayout) findViewById(R.id.parent);
        iv_switch_flash = (CheckBox) findViewById(R.id.iv_switch_flash);

        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        // The flash checkbox is looked up a second time here instead of reusing iv_switch_flash
        // from the line above.
        setFlashCheckBox(findViewById(R.id.iv_switch_flash));

        // 输入邮件号
        mInputEdittextFragment = new InputEdittextFragment();
        // Registering this activity means clickSure and clickCancel receive the input fragment's
        // events.
        mInputEdittextFragment.setListener(this);
    }

    /**
     * Inflates the given layout with a null parent, so its root layout params are dropped, then
     * appends it to ll_result_content; each call adds another child.
     */
    protected void setResultContentView(int resultViewId) {
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(this).inflate(resultViewId, null);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_result_content);
        linearLayout.addView(inflate);
    }



    /**
     * 处理二维码扫描结果
     *
     * @param result 二维码的文字内容
     */
    public void ringScannerResult(String result) {
        Log.d("RingScanner", result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base class gets the camera surface ID and scan-frame
        // container ID.
        setScanViewConfig(R.id.sf_surface_view,R.id.rl_scan_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 输入运单号管理
     */
    @Override
    public void clickSure(String mailNo) {

    }

    @Override
    public void clickCancel() {
    }
    /**
     * 运单号回调
     */
    public abstract void waybill(String mailNo);

}
