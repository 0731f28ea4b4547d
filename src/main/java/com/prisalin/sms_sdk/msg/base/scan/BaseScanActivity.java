/*
 * An abstract scanning activity that hosts a ZBarScanView camera view, plays short cue sounds and
 * decodes codes from gallery images. initView binds the view, registers this activity as its
 * result listener, loads the "right" and "wrong" cues and then calls the onZBarViewCreated hook.
 * onStart, onStop, onDestroy and putSound use the view or the sound pool without null checks, so
 * they rely on initView having run first. onStart picks its behaviour from the device type. An
 * image picked through Matisse is decoded on ThreadManager's single pool, and a non-empty result
 * reaches scanResult on the main thread.
 */
package com.prisalin.sms_sdk.msg.base.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.fenbelix.sdk.ImageDecoder;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.DeviceType;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanView;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.manager.UBXScanManager;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.permission.PermissionUtils;
import com.prisalin.yysmsnewsdk.utils.ListUtils;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;

public abstract class BaseScanActivity extends BaseActivity implements ScanResultListener {

    public static final String REQUEST_CODE_SCAN = "codeScan";
    /**
     * onActivityResult treats a RESULT_OK result with this request code as a Matisse image
     * selection.
     */
    public static final int REQUEST_CODE_CHOOSE = 1;
    protected ZBarScanView mZBarScanView;

    protected UBXScanManager mUbxScanManager;
    private SoundPool mSoundPool;
    /**
     * Maps a cue key to the sample id returned by SoundPool.load; playSound looks sounds up by
     * this key.
     */
    private HashMap<String, Integer> mSoundIdMap = new HashMap<String, Integer>();
    /**
     * The device type is read once, when the activity is constructed, and selects the branches in
     * onStart.
     */
    protected DeviceType mDevType = DeviceType.getType();
    private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private final String[]
            PERMISSION_STORAGE =
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSION_REQUEST_CODE = 2;

    public static final int REQUEST_SCAN_CODE = 3;

    @Override
    protected void initView() {
        mZBarScanView = (ZBarScanView) findViewById(R.id.zbarview);
        mZBarScanView.setScanResultListener(this);
        // Allows up to 3 simultaneous streams on the music stream.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        putSound("right", R.raw.scanright);
        putSound("wrong", R.raw.scanwrong);
        // This hook runs after the view and both cues are set up; the default does nothing.
        onZBarViewCreated();
    }

    protected void onZBarViewCreated() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    // The null check means the M7 manager is created and started only once, even
                    // though onStart runs each time the activity becomes visible again.
                    if (mUbxScanManager == null) {
                        mUbxScanManager = new UBXScanManager(this, this);
                        mUbxScanManager.onStart();
                        mZBarScanView.getScanBoxView().setShowScanLine(false);
                    }
                    break;
                case Mobile:
                    //判断 camera权限 是否开启
                    PermissionUtils.checkAndRequestPermission(mContext, PERMISSION_CAMERA, PERMISSION_REQUEST_CODE,
                            new PermissionUtils.PermissionRequestSuccessCallBack() {

                                @Override
                                public void onHasPermission() {
                                    mZBarScanView.onStart();
                                }
                            });
                    break;
                // I6200S and any other type need no start-up work here.
                case I6200S:
                default:
                    break;
            }

        }
    }

    public void putSound(String key, int resId) {
        // load returns a sample id at once while the sound is decoded in the background.
        int soundId = mSoundPool.load(this, resId, 1);
        mSoundIdMap.put(key, soundId);
    }


    @Override
    protected void onStop() {
        mZBarScanView.onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // 关闭扫描线程
        ThreadManager.getSinglePool().stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (null != mSoundPool) {
            // Pauses any active streams before the pool's native resources are released.
            mSoundPool.autoPause();
            mSoundPool.release();
        }
        if (null != mUbxScanManager) {
            mUbxScanManager.onDestroy();
        }
        mZBarScanView.onDestroy();
        super.onDestroy();
    }


    /**
     * 震动
     *
     */
    protected void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 播放扫描成功      接口 提示音
     */
    protected void playSuccessSound() {
        if (mSoundPool != null) {
            playSound("right");
        }
    }

    protected void playSound(String key) {
        if (mSoundPool != null && mSoundIdMap.containsKey(key)) {
            // Volume is 0.6 on both channels, with priority 0, no loop (plays once) and normal
            // rate.
            mSoundPool.play(mSoundIdMap.get(key), 0.6f, 0.6f, 0, 0, 1f);
        }
    }

    /**
     * 播放扫描失败  接口 提示音
     */
    protected void playWrongSound() {
        if (mSoundPool != null) {
            playSound("wrong");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // Only the first selected path is used; an empty list or an empty first path ends
            // without any feedback.
            if (ListUtils.isEmpty(pathList) || StringUtils.isEmpty(pathList.get(0))) return;
            getResult(pathList.get(0));
        }
    }

    protected void initMatisse(Activity activity) {
    }

    private void getResult(final String file) {
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // QR decoding is tried first; the bitmap is decoded and passed to
                // ImageDecoder.getPhone only when that returns nothing.
                String result = QRCodeDecoder.syncDecodeQRCode(file);
                if (StringUtils.isEmpty(result))
                    result = ImageDecoder.getPhone(BitmapFactory.decodeFile(file));
                LogUtils.i("BaseScanActivity", result);
                if (StringUtils.isEmpty(result)) {
                    // On failure a toast is shown and scanResult is not called.
                    UIUtils.showToastSafe("识别失败");
                    return;
                }
                final String finalResult = result;
                // scanResult runs on the main thread, not on the pool thread that did the
                // decoding.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        scanResult(true, finalResult);
                    }
                });
                ThreadManager.getSinglePool().stop();
            }
        });
    }

    @Override
    public void scanResult(boolean pIsSuccess, String pResultContent) {
        // By default this only logs; subclasses override it to act on the scanned text.
        LogUtils.i("BaseScanActivity", pResultContent);
    }
}
