/*
 * A base activity that gathers scan results from an I6200S hardware scanner or a ZBarScanner,
 * checks them and routes them. On I6200S devices, onCreate creates an I6200Scanner, and the
 * lifecycle and key events are forwarded to it. Every result passes through scanResult, which
 * drops duplicates with mIsProcessing, checks the code against a rule chosen by the "isCollect"
 * intent extra, and plays a cue with vibration. The code is then routed by the ZBarScanner's scan
 * type: HALF calls processScanResult in this activity, while FULL finishes with the text.
 * onActivityResult delivers such a FULL result back into processScanResult. mIsProcessing stays
 * true after a result is accepted until setProcessing(false) clears it.
 */
package com.prisalin.sms_sdk.msg.base.scan;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.scan.scanner.urovo.I6200Scanner;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.DeviceType;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanType;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ZBarScanner;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;

import java.util.HashMap;

public class BaseScannerActivity extends BaseActivity implements ScanResultListener {
    //震动时间
    public long mVibrateTime = 500L;
    /**
     * The stream id of the most recent play, so stopSound can stop only that stream.
     */
    private int mSoundId;
    /**
     * When true, scanResult ignores incoming results. It is set before the code is checked, so a
     * rejected code also blocks later results until setProcessing(false).
     */
    public boolean mIsProcessing = false;
    /**
     * When false, scanResult skips all code checks.
     */
    private boolean isCheckOutMailNo = true;
    protected DeviceType mDevType = DeviceType.getType();
    /** 开始扫描 类型 请求码 */
    public static final int REQUEST_SCAN = 1;
    /** 结束扫描 结果码 */
    public static final int RESULT_SCAN = 11;
    public static final String EXTRA_SCAN_RESULT = "scan_result";
    /** 当前扫描枪类sdk */
    public ZBarScanner mZBarScanner;
    /** 6200S 扫描 */
    public I6200Scanner m6200Scanner;
    /**
     * 播放的声音 ID 集合
     */
    private HashMap<String, Integer> mSoundIdMap = new HashMap<String, Integer>();
    private SoundPool mSoundPool;
    /**
     * 震动
     */
    public Vibrator mVibrator;
    public ZBarScanType mScanType;//当前扫码类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 and selects the check rule in scanResult: 0 for mail or phone numbers, 1
        // for collect barcodes, and no check for any other value.
        isCollect = getIntent().getIntExtra("isCollect", 0);
        LogUtils.i(TAG, "devType:" + mDevType);
        LogUtils.i(TAG, "onCreate");
        if (mDevType != null) {
            switch (mDevType) {
                case Mobile:
                    break;
                case I6200S:
                    // Only I6200S devices get a hardware scanner, and the later lifecycle and key
                    // methods forward to it.
                    m6200Scanner = new I6200Scanner(this, this);
                    m6200Scanner.onCreate(savedInstanceState);
                    break;
                case M7:
                default:
                    break;
            }
        }

        // Loads the four cue keys that playSoundOrVibrate looks up by name.
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            putSound("right", R.raw.scanright);
            putSound("wrong", R.raw.scanwrong);
            putSound("voiceWrong", R.raw.danhaocuowu);
            putSound("voiceRepeat", R.raw.danhaochongfu);
        }
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(TAG, "onStart");
        if (mDevType != null) {
            switch (mDevType) {
                case Mobile:
                    break;
                case I6200S:
                    if (m6200Scanner != null) {
                        m6200Scanner.onStart();
                    }
                    break;
                case M7:
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        if (mDevType != null) {
            switch (mDevType) {
                case Mobile:
                    break;
                case I6200S:
                    if (m6200Scanner != null) {
                        m6200Scanner.onResume();
                    }
                    break;
                case M7:
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause");
        if (mDevType != null) switch (mDevType) {
            case Mobile:
                break;
            case I6200S:
                m6200Scanner.onPause();
                break;
            case M7:
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "onStop");
        if (mDevType != null) {
            switch (mDevType) {
                case Mobile:
                    break;
                case I6200S:
                    if (m6200Scanner != null) {
                        m6200Scanner.onStop();
                    }
                    break;
                case M7:
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mDevType != null) {
            switch (mDevType) {
                case Mobile:
                    break;
                case I6200S:
                    if (m6200Scanner != null) {
                        // A key event the scanner handles is consumed here; otherwise it falls
                        // through to the activity's normal handling.
                        if (m6200Scanner.onKeyDown(keyCode, event)) {
                            return true;
                        }
                    }
                    break;
                case M7:
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mDevType != null) {
            switch (mDevType) {
                case Mobile:
                    break;
                case I6200S:
                    if (m6200Scanner != null) {
                        if (m6200Scanner.onKeyUp(keyCode, event)) {
                            return true;
                        }
                    }
                    break;
                case M7:
                default:
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A hook that subclasses override to handle an accepted, trimmed scan.
     */
    protected void processScanResult(String result) {
    }

    @Override
    public void scanResult(boolean pIsSuccess, String pResultContent) {
        LogUtils.i(TAG, "scanResult---isSuccess:" + pIsSuccess + "//result:" + pResultContent);
        if (pIsSuccess) {//扫描返回结果成功时
            // A failed scan or empty content is ignored and leaves mIsProcessing unchanged.
            if (!StringUtils.isEmpty(pResultContent)) {
                if (mIsProcessing) {
                    return;//正在处理上一个事件,不必重复
                }
                mIsProcessing = true;
                //去除字符串空格,换行符
                pResultContent = pResultContent.trim();
                if (isCheckOutMailNo) {
                    //校验单号是否正确，不正确提示
                    if (!StringUtils.equals("ExpressDistributionActivity", TAG)) {
                        switch (isCollect) {
                            case 0:
                                // A two-character code is accepted without any check.
                                if (2 == pResultContent.length()) {
                                    break;
                                }
                                // A "YD" code that contains "QJM" is accepted unchanged. Otherwise
                                // every "YD" is removed and the rest must pass checkMailNo; for
                                // example, "YD123" is checked as "123" and passed on as "123".
                                if (pResultContent.startsWith("YD")) {
                                    if (pResultContent.contains("QJM")) {
                                        break;
                                    }
                                    pResultContent = pResultContent.replace("YD", "");
                                    if (!CommonUtil.checkMailNo(pResultContent)) {
                                        playSoundOrVibrate("wrong", true, true);
                                        return;
                                    }
                                } else if (!CommonUtil.checkMailNo(pResultContent) && !CommonUtil.checkMsgMobile(pResultContent)) {
                                    playSoundOrVibrate("wrong", true, true);
                                    return;
                                }
                                break;
                            case 1:
                                // In collect mode, only codes accepted by checkCollectBarCode
                                // pass.
                                if (!CommonUtil.checkCollectBarCode(pResultContent)) {
                                    playSoundOrVibrate("wrong", true, true);
                                    return;
                                }
                                break;
                        }
                    }
                }
                // The success cue and vibration come before routing, whatever the routing does
                // next.
                playSoundOrVibrate("right", true, true);
                // The type stays null when no ZBarScanner exists, which selects the
                // processScanResult fallback below.
                ZBarScanType finalType = null;
                if (mZBarScanner != null) {
                    finalType = mZBarScanner.getScanType();
                }
                if (mDevType != null) {
                    switch (mDevType) {
                        case Mobile:
                            // On Mobile, a result without a scan type is not processed at all, and
                            // mIsProcessing stays true.
                            if (finalType != null) {
                                processByZBar(pResultContent, finalType);
                            }
                            break;
                        case M7:
                            if (finalType != null) {
                                processByZBar(pResultContent, finalType);
                            } else {//兼容老界面直接写processScanResult方法
                                processScanResult(pResultContent);
                            }
                            break;
                        case I6200S:
                            if (finalType != null) {
                                processByZBar(pResultContent, finalType);
                            } else {//兼容老界面直接写processScanResult方法
                                processScanResult(pResultContent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void processByZBar(String pResultContent, ZBarScanType type) {
        if (type != null) {
            switch (type) {
                // HALF mode hands the result to processScanResult inside this activity.
                case Scan_InCurrent_HALF:
                    processScanResult(pResultContent);
                    break;
                case Scan_InCurrent_FULL:
                    // FULL mode returns the text to the caller with RESULT_SCAN and closes. Any
                    // other type does nothing.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SCAN_RESULT, pResultContent);
                    setResult(RESULT_SCAN, intent);
                    finish();
                    break;
            }
        }
    }

    /** 停止播放声音 */
    protected void stopSound() {
        if (mSoundPool != null) {
            // Stops only the stream started by the last playSoundOrVibrate call.
            mSoundPool.stop(mSoundId);
        }
    }

    /** 设置是否校验单号 **/
    public void setIsCheckOutMailNo(boolean isCheck) {
        isCheckOutMailNo = isCheck;
    }

    /** 设置是否可重复扫码 **/
    protected void setProcessing(boolean pProcessing) {
        mIsProcessing = pProcessing;
    }

    /** 设置声音 map 集合中 **/
    public void putSound(String key, int resId) {
        // This needs mSoundPool, which onCreate creates, so it must not be called before onCreate.
        int soundId = mSoundPool.load(this, resId, 1);
        mSoundIdMap.put(key, soundId);
    }

    /** 设置当前震动时间 **/
    public void setVibrateTime(long time) {
        mVibrateTime = time;
    }

    /**
     * 播放提示音或震动
     **/
    protected void playSoundOrVibrate(String tag, boolean voice, boolean vibrate) {
        if (voice) {
            if (mSoundPool != null) {
                // The tag is unboxed from the map, so it must be one of the loaded keys; an
                // unknown tag gives null and throws a NullPointerException.
                mSoundId = mSoundPool.play(mSoundIdMap.get(tag), 0.6f, 0.6f, 0, 0, 1f);
            }
        }

        if (vibrate) {
            if (mVibrator != null) {
                mVibrator.vibrate(mVibrateTime);
            }
        }
    }

    private int isCollect;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_SCAN answer to a REQUEST_SCAN start is handled here.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_SCAN) return;
        processScanResult(data.getStringExtra(EXTRA_SCAN_RESULT));
    }

    protected void goToScanActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // The started activity is expected to answer with RESULT_SCAN and EXTRA_SCAN_RESULT, as
        // FULL mode does.
        startActivityForResult(intent, REQUEST_SCAN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        if (mDevType != null) switch (mDevType) {
            case Mobile:
                break;
            case I6200S:
                if (m6200Scanner != null) {
                    m6200Scanner.onDestroy();
                }
                break;
            case M7:
            default:
                break;
        }

        if (null != mSoundPool) {
            mSoundPool.release();
        }
        // Dropping the scanner here makes later scanResult calls take the no-type path.
        mZBarScanner = null;
    }
}
