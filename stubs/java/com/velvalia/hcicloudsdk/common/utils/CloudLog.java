// Stand-in for the hcicloud SDK log: writes to the Android log.
package com.velvalia.hcicloudsdk.common.utils;

import android.util.Log;

public class CloudLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
