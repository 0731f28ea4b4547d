/*
 * A camera-based ZBar scanning activity built on BaseScannerActivity. onCreate asks for camera
 * permission if needed and then creates the ZBarScanner that the base class uses to route results.
 * Lifecycle calls are forwarded to the scanner. Subclasses register a click view, a hint text and
 * a flash checkbox. Clicking the view calls switchCameraStatus, which toggles isCameraOn between
 * switchOnCamera and switchOffCamera. Turning the camera on starts a looping scan-line animation
 * and clears the processing flag so the next code is accepted. Turning it off on Mobile sets that
 * flag so results are ignored. isOpenCameraPermission is refreshed in onResume and gates the
 * toggle.
 */
package com.prisalin.sms_sdk.msg.base.scan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.DeviceType;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanType;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanner;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.MediaplayerUtils;
import com.prisalin.sms_sdk.msg.util.permission.PermissionUtils;

public class BaseZBarScannerActivity extends BaseScannerActivity implements CompoundButton.OnCheckedChangeListener {

    protected ImageView iv_scanner;

    /**
     * Created once, on the first startScannerAnim call, and reused after that.
     */
    private TranslateAnimation mAnimation;// 扫描条动画


    public CheckBox flash_cb;// 闪光灯
    /**
     * Tracks the toggle state that switchCameraStatus flips.
     */
    private boolean isCameraOn = false;
    public FrameLayout fl_click_view;
    public TextView tv_click_scan;

    /**
     * Refreshed in every onResume; switchCameraStatus shows a dialog instead of toggling while
     * this is false.
     */
    private boolean isOpenCameraPermission;

    private int surfaceViewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission request is made before the scanner exists; request code 1 is used for it.
        getCameraPermission();
        // The scanner is created after super.onCreate, so during the base onCreate mZBarScanner is
        // still null.
        mZBarScanner = new ZBarScanner(this, this);
    }

    public void isHasCameraPermission() {
        // 判断是否开启 拍照 权限
        isOpenCameraPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        LogUtils.i("isOpenStoragePermission3", "" + isOpenCameraPermission);
    }

    private void getCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mZBarScanner != null) {
            mZBarScanner.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHasCameraPermission();
        // A pause without stop (e.g. the permission dialog) hid the surface; show it again.
        if (mZBarScanner != null) {
            mZBarScanner.onStart();
        }
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    break;
                case Mobile:
                case I6200S:
                default:
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mZBarScanner != null) {
            // The camera is switched off before the scanner pauses, but switchOffCamera can return
            // early because of its 1000 ms debounce.
            switchOffCamera();
            mZBarScanner.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mZBarScanner != null) {
            mZBarScanner.onStop();
        }
    }

    /**
     * 设置显示点击扫描的控件
     *
     * @param tv_click_scan ：点击扫描文字控件
     */
    public void setClickScanTextView(View tv_click_scan) {
        // The view must be a TextView, or the cast throws a ClassCastException.
        this.tv_click_scan = (TextView) tv_click_scan;
    }

    /**
     * 设置点击扫描事件点击的控件
     *
     * @param clickScanView ：点击扫描控件
     */
    public void setClickScanView(View clickScanView) {
        // The view must be a FrameLayout that contains an R.id.iv_scanner image. Clicks on it
        // toggle the camera through mListener.
        fl_click_view = (FrameLayout) clickScanView;
        iv_scanner = (ImageView) clickScanView.findViewById(R.id.iv_scanner);
        fl_click_view.setOnClickListener(mListener);
    }

    /**
     * 分类 扫描 闪光灯 扫描图片 扫描框的控件
     *
     */
    public void setScanViewConfig(int scanMask, int scanImg) {
        if (mZBarScanner != null) {
            // This does nothing until onCreate has created the scanner.
            mZBarScanner.setScanViewConfig(scanMask, scanImg);
        }
    }

    public void setScanType(ZBarScanType zbartype) {
        if (mZBarScanner != null) {
            mZBarScanner.setScanType(zbartype);
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchCameraStatus();
        }
    };

    /**
     * 切换相机 开启关闭
     */
    public void switchCameraStatus() {
        if (isOpenCameraPermission) {
            // The state is flipped first, so the branch below acts on the new state.
            isCameraOn = !isCameraOn;
            if (isCameraOn) {    //开启摄像头
                if (flash_cb != null) {
                    flash_cb.setEnabled(true);
                }
                switchOnCamera();
                // Any media playback is stopped and released once the camera opens.
                if (MediaplayerUtils.isPlaying()) {
                    MediaplayerUtils.stopPlay();
                    MediaplayerUtils.release();
                }

            } else {    //关闭
                // Unchecking a checked box fires onCheckedChanged, which turns the flash off.
                if (flash_cb != null) {
                    flash_cb.setEnabled(false);
                    flash_cb.setChecked(false);
                }
                switchOffCamera();
            }
        } else {
            PermissionUtils.showAlertDialog(mContext, "使用相机权限被拒绝", "权限管理-->请打开相机权限,否则不能使用扫描");
        }
    }

    public void switchOffCamera() {
        // A call within 1000 ms of the previous one under key "basezbar" returns at once, leaving
        // the camera and isCameraOn unchanged.
        if (CommonUtil.isFastDoubleClick(1000, "basezbar")) return;
        if (mDevType != null) {
            switch (mDevType) {
                // Only M7 also pauses the scanner before the camera is closed.
                case M7:
                    if (mZBarScanner != null) {
                        mZBarScanner.onPause();
                    }
                    break;
                case Mobile:
                case I6200S:
                default:

                    break;
            }
        }

        cancelScannerAnim();
        if (mZBarScanner != null) {
            mZBarScanner.closeCamera();
            // On Mobile, setting the processing flag makes scanResult ignore results while the
            // camera is off.
            if (mDevType == DeviceType.Mobile) {
                setProcessing(true);
            }
        }

        if (tv_click_scan != null) {
            tv_click_scan.setVisibility(View.VISIBLE);
            // This assumes setClickScanView was also called, since fl_click_view is used whenever
            // the hint text is set.
            fl_click_view.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        }
        isCameraOn = false;
    }

    public void switchOnCamera() {
        startScannerAnim();
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    break;
                case Mobile:
                case I6200S:
                default:

                    break;
            }
        }

        if (mZBarScanner != null) {
            mZBarScanner.startCamera();
            // Clearing the flag lets the next scanned code through scanResult.
            setProcessing(false);
        }
        if (tv_click_scan != null) {
            tv_click_scan.setVisibility(View.INVISIBLE);
            fl_click_view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_transparent));
        }
        isCameraOn = true;
    }

    public void switchOnCameraNoAnim() {
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    break;
                case Mobile:
                case I6200S:
                default:
                    break;
            }
        }

    }

    public void switchOffCameraNoAnim() {
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    if (mZBarScanner != null) {
                        // Only M7 pauses the scanner; the camera, the animation and isCameraOn are
                        // left unchanged.
                        mZBarScanner.onPause();
                    }
                    break;
                case Mobile:
                case I6200S:
                default:

                    break;
            }
        }

    }

    /**
     * 开始动画
     *
     */
    public void startScannerAnim() {
        if (mAnimation == null) {
            // Moves the scan line from 30% above its own position down by one full height of
            // itself.
            mAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.3f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            mAnimation.setDuration(3000);
            mAnimation.setInterpolator(new LinearInterpolator());
            // A count of -1 is Animation.INFINITE, so the 3000 ms linear sweep repeats until it is
            // cancelled.
            mAnimation.setRepeatCount(-1);
        }
        if (iv_scanner != null) {
            iv_scanner.startAnimation(mAnimation);
        }
    }

    /**
     * 取消动画
     */
    public void cancelScannerAnim() {
        if (this.mAnimation != null) {
            this.mAnimation.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mZBarScanner != null) {
            // The camera is switched off before the scanner is destroyed, but the debounce in
            // switchOffCamera can skip this.
            switchOffCamera();
            mZBarScanner.onDestroy();
        }
    }

    /**
     * 让扫码重新开启
     */
    public void continuousScanning() {
        // The camera is closed, the processing flag is reset, and the camera is started again, so
        // the next code is accepted without a toggle.
        if (mZBarScanner != null) {
            mZBarScanner.closeCamera();
            setProcessing(false);
            mZBarScanner.startCamera();
            if (MediaplayerUtils.isPlaying()) {
                MediaplayerUtils.stopPlay();
                MediaplayerUtils.release();
            }
        }
    }

    public void setFlashCheckBox(View checkBox) {
        flash_cb = (CheckBox) checkBox;
        // The box stays disabled until switchCameraStatus turns the camera on.
        flash_cb.setEnabled(false);
        flash_cb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box turns the flash on and unchecking it turns the flash off through the
        // camera manager; any exception is printed and does not propagate.
        if (isChecked) {//闪光灯
            if (mZBarScanner != null && mZBarScanner.getCameraManager() != null) {
                try {
                    mZBarScanner.getCameraManager().flashHandlers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mZBarScanner != null && mZBarScanner.getCameraManager() != null) {
                try {
                    mZBarScanner.getCameraManager().closeHandlers();
                } catch
                (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
