/*
 * Base activity for scan screens. initView wires the ZBar scan view to this listener and loads the
 * "right" and "wrong" beep sounds. onStart then begins scanning in one of two ways: on M7 devices
 * it builds a UBXScanManager, and on Mobile devices it starts the camera view once the camera
 * permission is granted. Images picked through Matisse come back in onActivityResult and are
 * decoded on the single worker pool, first as a QR code and then with ImageDecoder.getPhone as a
 * fallback. A decoded result is passed to scanResult on the main thread. Subclasses hook in
 * through onZBarViewCreated and by overriding scanResult.
 */
package com.prisalin.sms_sdk.msg.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.fenbelix.sdk.ImageDecoder;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.ThreadManager;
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
    protected DeviceType       mDevType;
    private   SoundPool        mSoundPool;
    private   HashMap<String, Integer> mSoundIdMap = new HashMap<>();
    public static final String REQUEST_CODE_SCAN = "codeScan";
    protected         ZBarScanView  mZBarScanView;
    protected         UBXScanManager mUbxScanManager;

    //选择相册图片的时候的请求码
    public static final int    REQUEST_CODE_CHOOSE = 1;
    public static final int    REQUEST_SCAN_CODE   = 3;
    //需要  android.permission.CAMERA  权限
    private final String PERMISSION_CAMERA   = android.Manifest.permission.CAMERA;
    //需要存储读写权限
    private final String[] PERMISSION_STORAGE = {
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private final int          PERMISSION_REQUEST_CODE = 2;

    public BaseScanActivity(){
        // The device type is read once, at construction. A null type makes onStart start neither
        // scanner.
        mDevType = DeviceType.getType();
    }

    @Override
    protected void initView() {
        mZBarScanView = findViewById(R.id.zbarview);
        mZBarScanView.setScanResultListener(this);
        // Allows up to 3 sounds at once on the music stream. The pool must exist before putSound
        // runs, so the sounds are registered only after this line.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        putSound("right", R.raw.scanright);
        putSound("wrong", R.raw.scanwrong);
        onZBarViewCreated();
    }

    public void putSound(String tag, int resId){
        // load returns a sound id, stored under the tag. Registering the same tag again replaces
        // the earlier id.
        mSoundIdMap.put(tag, mSoundPool.load(this, resId, 1));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mDevType !=null) {
            switch (mDevType) {
                case M7:
                    // The null check means the manager is created and started only on the first
                    // onStart. Later onStart calls reuse it and never call its onStart again.
                    if (mUbxScanManager == null) {
                        mUbxScanManager = new UBXScanManager(this, this);
                        mUbxScanManager.onStart();
                        mZBarScanView.getScanBoxView().setShowScanLine(false);
                    }
                    break;
                case Mobile:
                    // The camera view is started only from the granted-permission callback, so
                    // without the permission it never scans.
                    PermissionUtils.checkAndRequestPermission(mContext, PERMISSION_CAMERA, PERMISSION_REQUEST_CODE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            mZBarScanView.onStart();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        // Stops the camera view whatever the device type, including M7 where it was never started
        // here.
        mZBarScanView.onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Stops the shared single pool before leaving, so a gallery decode still running is
        // halted.
        ThreadManager.getSinglePool().stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if(mSoundPool!=null){
            mSoundPool.autoPause();
            mSoundPool.release();
        }

        if(mUbxScanManager!=null){mUbxScanManager.onDestroy();}
        mZBarScanView.onDestroy();
        super.onDestroy();
    }

    /**
     * 震动
     */
    protected void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms.
        vibrator.vibrate(200);
    }

    protected void playSuccessSound(){
        if(mSoundPool !=null) {
            playSound("right");
        }
    }

    protected void playSound(String tag){
        if(mSoundPool !=null && mSoundIdMap.containsKey(tag)){
            // Plays at 0.6 volume on both channels, priority 0, no loop, normal speed. Unknown
            // tags are silently ignored.
            mSoundPool.play(mSoundIdMap.get(tag), 0.6f, 0.6f, 0, 0, 1f);
        }
    }


    protected void playWrongSound(){
        if(mSoundPool !=null) {
            playSound("wrong");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped before the request code is checked.
        if(resultCode != RESULT_OK){
            return;
        }

        if(requestCode == REQUEST_CODE_CHOOSE && data != null) {
            // Only the first selected path is decoded, and only when it is non-empty.
            List<String> list = Matisse.obtainPathResult(data);
            if(!ListUtils.isEmpty(list) && !StringUtils.isEmpty(list.get(0))){
                getResult(list.get(0));
            }
        }
    }

    private void getResult(final String file) {
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread because decoding a full image file is slow.
                String result = QRCodeDecoder.syncDecodeQRCode(file);
                if(StringUtils.isEmpty(result)){
                    // Used only when QR decoding finds nothing: the file is decoded to a bitmap
                    // and given to ImageDecoder.getPhone.
                    Bitmap bitmap = BitmapFactory.decodeFile(file);
                    result = ImageDecoder.getPhone(bitmap);
                }
                LogUtils.i("BaseScanActivity", result);
                if(StringUtils.isEmpty(result)) {
                    UIUtils.showToastSafe("识别失败");
                } else {
                    final String finalResult = result;
                    // scanResult is posted to the main thread, so subclasses get it on the same
                    // thread as camera results.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            scanResult(true, finalResult);
                        }
                    });
                    // After a successful result the single pool is stopped.
                    ThreadManager.getSinglePool().stop();
                }
            }
        });
    }

    protected void initMatisse(Activity activity) {}

    protected void onZBarViewCreated(){}

    @Override
    public void scanResult(boolean success, String code) {
        // The default just logs the code; subclasses override this to act on results.
        LogUtils.i("BaseScanActivity", code);
    }


}
