/*
 * Holds protocol constants and the mutable static state the other classes share: the server
 * address and URL, the last random number, the public key, and the appID-to-key map that
 * init3DESKey fills.
 */
package com.prisalin.dp.newydedcrption;

import java.util.HashMap;
import java.util.Map;

public class NewYDDPConstant {
	public static final int COUNT_NUM = 12;
	public static final String SIGN_METHOD = "yd_md5";
	public static final String GETDESKEY_ACTION = "create.secretkey";
	public static final String GETDESKEY_ACTION_V = "V1.0";

	public static String mRandom;
	public static int mServerPort;
	public static String mPublicKey;
	public static String mURL= "";
	public static Map<String, String> keyMap = new HashMap<String,String>();
	public static String mServerIP;
	public static String mAppID;
}
