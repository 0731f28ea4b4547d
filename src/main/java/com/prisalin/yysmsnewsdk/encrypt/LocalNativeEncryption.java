/*
 * Encrypts and decrypts strings with 3DES under a per-appID key held in the shared
 * NewYDDPConstant.keyMap, and sets up the server endpoint and key exchange that produce that key.
 * Encrypt and decrypt first look the key up in the map. When it is empty and a Context is given,
 * they load it through NewSpUtil and cache it; the Context-free overloads pass null, so only the
 * in-memory map is used. JNI_EDCodeInstance stores the server address and runs
 * LocalYDDPKeyFactory.init3DESKey, which fills keyMap, so it has to run before either. Failures
 * are logged and become null or -1.
 */
package com.prisalin.yysmsnewsdk.encrypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.dp.newydedcrption.NewYDDPConstant;
import com.prisalin.dp.newydedcrption.Utils.NewSpUtil;
import com.prisalin.dp.newydedcrption.Utils.NewTDESUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

/**
 * 描述:加密和解密
 */
public class LocalNativeEncryption {

    public static String JNI_IEncrypt(String clear, String appID) {
        return JNI_IEncrypt(null, clear, appID);
    }

    public static String JNI_IEncrypt(Context context, String clear, String appID) {

        String result = null;
        try {
            NewSpUtil.getTDESkey(context, appID);
            if (TextUtils.isEmpty(NewYDDPConstant.keyMap.get(appID))) {
                if (context != null) {
                    NewYDDPConstant.keyMap.put(appID, NewSpUtil.getTDESkey(context, appID));
                }
            }
            LogUtils.i("NewEncryption_Clear", "encrypt");
            // If no key was found, keyMap.get yields null for the key; any exception from
            // NewTDESUtil is caught and the result stays null.
            result = NewTDESUtil.encrypt(NewYDDPConstant.keyMap.get(appID), clear);
        } catch (Exception e) {
            Log.d("NewNativeEncryption", e.toString());
        }
        return result;
    }

    public static String JNI_IDecrypt(String cipher, String appID) {
        return JNI_IDecrypt(null, cipher, appID);
    }

    public static String JNI_IDecrypt(Context context, String cipher, String appID) {
        String result = null;

        try {
            // Unlike the encrypt path, the stored key is read only when the map has no entry for
            // this appID.
            if (TextUtils.isEmpty(NewYDDPConstant.keyMap.get(appID))) {
                if (context != null) {
                    NewYDDPConstant.keyMap.put(appID, NewSpUtil.getTDESkey(context, appID));
                }
            }
            LogUtils.i("NewEncryption_Cipher", cipher);
            result = NewTDESUtil.decrypt(NewYDDPConstant.keyMap.get(appID), cipher);
        } catch (Exception e) {
            Log.d("NewNativeEncryption", e.toString());
        }

        return result;
    }

    public static int JNI_EDCodeInstance(String server_ip, int server_port, String token, String appVer, String publicKey, String appID, String customerId) {
        return JNI_EDCodeInstance(null, server_ip, server_port, token, appVer, publicKey, appID, customerId);
    }

    public static int JNI_EDCodeInstance(Context context, String server_ip, int server_port, String token, String appVer, String publicKey, String appID, String customerId) {
        // 0 means success and -1 means init3DESKey threw.
        int result = 0;
        // This runs outside the try, so the server globals are set even when the key exchange
        // fails.
        initData(server_ip, server_port, appID);

        try {
            LocalYDDPKeyFactory.init3DESKey(context, token, publicKey, appVer, appID, customerId);
        } catch (Exception e) {
            Log.d("NewNativeEncryption", e.toString());
            result = -1;
        }
        return result;
    }


    static void initData(String server_ip, int server_port, String appID) {

        NewYDDPConstant.mServerIP = server_ip;
        NewYDDPConstant.mServerPort = server_port;
        NewYDDPConstant.mAppID = appID;


        if (server_port == 0) {
            NewYDDPConstant.mURL = "https://" + server_ip + "/appserver/interface.do";
        } else {
            NewYDDPConstant.mURL = "http://" + server_ip + ":" + server_port + "/appserver/interface.do";
        }


    }


}
