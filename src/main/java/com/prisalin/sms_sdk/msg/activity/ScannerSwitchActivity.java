/*
 * Runs a ZBar camera scan that accepts either an 11-character mobile number or a 13-digit mail
 * number. It hands the value back to the caller as a "scan_phone" or "scan_mail" extra. The action
 * bar's right text starts OcrScanActivity in phone mode, and when that returns with result code
 * 105 its phone is forwarded the same way. Camera and media player resources are released in
 * onDestroy, and the camera also on back press before the activity finishes.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.base.scan.BaseZBarScannerActivity;
import com.prisalin.sms_sdk.msg.base.scan.scanner.camera.CameraManager;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanType;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MediaplayerUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;

public class ScannerSwitchActivity extends BaseZBarScannerActivity implements View.OnClickListener, MsgConstant {

    /**
     * Flash toggle view; its clicks reach onClick through this activity as listener.
     */
    private View tv_flash;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.rh_activity_scanr_msg);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.rh_scan_msg_top);
        setThemeColor(getResources().getColor(R.color.black));
        setTopTitleAndLeftAndRight("");
        setTopRightText("手机号扫描");
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        tv_flash = findViewById(R.id.tv_flash);
        tv_flash.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
        // Results are handled here by processScanResult.
        setScanType(ZBarScanType.Scan_InCurrent_HALF);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            //扫描手机号
            Intent intent = new Intent(this, OcrScanActivity.class);
            intent.putExtra("type", "phone");
            startActivityForResult(intent, 100);
        } else if (id == R.id.tv_flash) {
            try {
                // Flash toggling gives up silently when the scanner or its camera manager is not
                // ready. Any exception is shown only through a debug toast.
                if (null == mZBarScanner) {
                    return;
                }

                CameraManager cameraManager = mZBarScanner.getCameraManager();
                if (null == cameraManager) {
                    return;
                }

                cameraManager.flashHandlers();
            } catch (Exception e) {
                UIUtils.showToastDebug(e.toString());
            }
        }
    }

    @Override
    public void processScanResult(String code) {
        // The camera is switched off first because every path below ends by finishing the
        // activity.
        switchOffCamera();
        setProcessing(false);
        boolean isNumber;
        boolean isOrder;

        Intent data = new Intent();
        // Length alone picks the branch: exactly 11 characters is treated as a phone number, and
        // everything else as a mail number.
        if (code.length() == 11) {
            if (!CommonUtil.checkMsgMobile(code)) {
                UIUtils.showToastSafe("手机号不正确");
            } else {
                data.putExtra("scan_phone", code);
            }
        } else {
            //判断单号
            if (code.startsWith("YD") && code.length() == 15) {
                // A 15-character code starting with "YD" loses the prefix, so "YD" plus 13 digits
                // becomes a 13-character code for the checks below.
                code = code.substring(2, code.length());
            }
            isNumber = CommonUtil.isNumber(code);

            isOrder = CommonUtil.checkIsOrder(code);
            // All three checks must pass. A code that checkIsOrder accepts still fails if it
            // contains non-digits or is not 13 characters long.
            if (isOrder && code.length() == 13 && isNumber) {
                data.putExtra("scan_mail", code);
            } else {
                UIUtils.showToastSafe("单号不正确");
            }

        }

        // RESULT_OK is returned even after a rejection toast, with no extra set, so callers must
        // check which extra is present.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 105 is handled, and the request code is not checked. Any other result
        // leaves this screen open.
        if (resultCode == 105) {
            String scanPhone = data.getStringExtra("scan_ocr_phone");

            Intent intent = new Intent();
            intent.putExtra("scan_phone", scanPhone);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the camera before the default back handling runs. onDestroy repeats the release
        // behind the same null check.
        release();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        switchOffCamera();

        if (mZBarScanner != null) {
            mZBarScanner.releaseCamera();
        }
        // 释放播放器
        MediaplayerUtils.release();
        super.onDestroy();
    }

    private void release() {
        switchOffCamera();
        if (mZBarScanner != null) {
            mZBarScanner.releaseCamera();
        }
    }
}
