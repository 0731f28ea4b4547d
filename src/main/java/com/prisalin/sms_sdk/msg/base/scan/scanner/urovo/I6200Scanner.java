/*
 * Drives a device's built-in scanner through ScanManager and reports each decoded barcode to a
 * ScanResultListener. onCreate opens the scanner if it is closed and sets its output mode.
 * onResume and onPause register and unregister a receiver for the scanner's result broadcast. The
 * key handlers claim the scan key and stamp the press time, which the receiver later logs as scan
 * duration.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.urovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;

/**
 * 乌托邦I6200扫描功能
 */
public class I6200Scanner {
	
	private static final String TAG = I6200Scanner.class.getSimpleName();

	private Context mContext;
	private ScanManager mScanManager;
	private static final int SCANKEY = 120;
	private static final String SCAN_ACTION = "urovo.rcv.message";
	private ScanResultListener mListener;
	/**
	 * Time of the latest key press of any key, read by the receiver to log elapsed milliseconds;
	 * it is zero until the first onKeyDown.
	 */
	private long startTime;

	public I6200Scanner(Context context , ScanResultListener listener) {
		mContext = context;
		mListener = listener;
	}

	public void onCreate(Bundle savedInstanceState) {
		initSettings();
	}

	public void onPause() {
		// Must follow a matching onResume: Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered.
		if (mResultReceiver != null) {
			mContext.unregisterReceiver(mResultReceiver);
		}
	}

	public void onResume() {
		mContext.registerReceiver(mResultReceiver, new IntentFilter(SCAN_ACTION));
	}

	public void onDestroy() {

	}

	public void onStop() {

	}

	public void onStart() {

	}

	private void initSettings() {
		mScanManager = new ScanManager();
		boolean state = mScanManager.getScannerState();
		if (!state) {
			mScanManager.openScanner();
		}

		mScanManager.switchOutputMode(0);

	}

	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		LogUtils.i(TAG, "onkeydown : " + keyCode);
		// Recorded before the key check, so pressing any key resets the timing baseline.
		startTime = System.currentTimeMillis();
		// Returning true claims the scan key so it is not handled elsewhere; other keys fall
		// through.
		if (keyCode == SCANKEY) {
			return true;
		} else {
			return false;
		}
	}

	public boolean onKeyUp(final int keyCode, KeyEvent event) {
		LogUtils.i(TAG, "onkeyup: " + keyCode);
		if (keyCode == SCANKEY) {
			return true;
		} else {
			return false;
		}
	}

    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			byte[] barcode = intent.getByteArrayExtra("barocode");
			int barocodelen = intent.getIntExtra("length", 0);
			String scanResult = "";
			if (barcode != null) {
				// Clamps the reported length into the array bounds: a length of 20 with 12 bytes
				// yields 12 and a negative length yields 0, so new String never reads out of
				// range.
				barocodelen = Math.max(0, Math.min(barocodelen, barcode.length));
				scanResult = new String(barcode, 0, barocodelen).trim();
			}
			// A missing array, a zero length or a whitespace-only payload all report failure with
			// an empty string.
			if (StringUtils.isEmpty(scanResult)) {
				mListener.scanResult(false, scanResult);
			} else {
				long endTime = System.currentTimeMillis();
				LogUtils.i(TAG, "result : " + scanResult);
				LogUtils.i(TAG, "time : " + (endTime - startTime));
				mListener.scanResult(true, scanResult);
			}
		}
	};

}
