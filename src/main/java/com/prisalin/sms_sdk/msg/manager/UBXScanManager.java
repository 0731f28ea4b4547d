/*
 * Turns the barcode broadcasts of an android.device.ScanManager scanner into calls on a
 * ScanResultListener. onStart opens the scanner if it is closed, switches it to broadcast output
 * and registers mScanReceiver on the activity for the decode action; onDestroy unregisters it. The
 * receiver turns the first "length" bytes of the barcode extra into a string and reports it. The
 * success flag is false only when that string is empty.
 */
package com.prisalin.sms_sdk.msg.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;

import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.StringUtils;

/**
 * 处理扫描枪的广播扫描结果
 */
public class UBXScanManager {
    /**
     * Action the scanner broadcasts when output mode 0 is selected in onStart.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private ScanManager mScanManager;
    private IntentFilter mFilter;
    /**
     * Keeps repeated onStart calls from registering the same receiver twice.
     */
    private boolean mReceiverRegistered;
    private final BaseActivity activity;

    private final ScanResultListener mListener;

    public UBXScanManager(BaseActivity activity, ScanResultListener listener) {
        this.activity = activity;
        mListener = listener;
    }

    /**
     * The scanner is created, opened and switched to broadcast output only on the first call. The
     * receiver is registered once, on the first call, and unregistered only in onDestroy.
     */
    public void onStart() {
        if (mScanManager == null) {
            mScanManager = new ScanManager();
            boolean enabled = mScanManager.getScannerState();
            if (!enabled) {
                mScanManager.openScanner();
            }
            // 输出模式为0：广播输出
            mScanManager.switchOutputMode(0);

            mFilter = new IntentFilter();
            mFilter.addAction(SCAN_ACTION);
        }


        if (mScanManager != null && mFilter != null && !mReceiverRegistered) {
            activity.registerReceiver(mScanReceiver, mFilter);
            mReceiverRegistered = true;
        }
    }

    public void onDestroy() {
        // Unregisters only when onStart has created the scanner, since registration happens only
        // after that.
        if (mScanManager != null && mScanReceiver != null) {
            activity.unregisterReceiver(mScanReceiver);
        }
    }

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            try {
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodeLen = intent.getIntExtra("length", 0);
                // The reported length must be positive and no larger than the byte array. Example:
                // length 12 with a 16-byte array decodes the first 12 bytes; length 0 reports
                // nothing. A missing barcode extra throws inside the try and is caught below.
                if (barcodeLen > 0) {
                    if (barcode.length > 0 && barcodeLen <= barcode.length) {
                        // Bytes are decoded with the platform default charset.
                        String scanResult = new String(barcode, 0, barcodeLen);

                        if (StringUtils.isEmpty(scanResult)) {
                            mListener.scanResult(false, scanResult);
                        } else {
                            mListener.scanResult(true, scanResult);
                        }
                    }

                }
            } catch (Exception e) {
                // Any failure is only printed, and the listener is not called for that broadcast.
                e.printStackTrace();
            }
        }
    };
}
