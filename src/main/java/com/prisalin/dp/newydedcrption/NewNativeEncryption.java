/*
 * Sets up a per-app key with the server, then encrypts and decrypts strings with it.
 * JNI_EDCodeInstance first stores the server address and request URL in NewYDDPConstant through
 * initData, then calls NewYDDPKeyFactory.init3DESKey, which puts the key into
 * NewYDDPConstant.keyMap under the app ID. JNI_IEncrypt and JNI_IDecrypt read that map, fall back
 * to NewSpUtil.getTDESkey when the entry is empty and a Context is given, and pass the key to
 * NewTDESUtil. The encrypt, decrypt and key methods catch exceptions and report failure as null or
 * -1.
 */
package com.prisalin.dp.newydedcrption;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.dp.newydedcrption.Utils.NewSpUtil;
import com.prisalin.dp.newydedcrption.Utils.NewTDESUtil;

public class NewNativeEncryption {

    /**
     * With no Context the key can only come from keyMap, so JNI_EDCodeInstance must already have
     * succeeded in this process for the same appID.
     */
    public static String JNI_IEncrypt(String paramCleartext, String appID) {
        return JNI_IEncrypt(null, paramCleartext, appID);
    }

    public static String JNI_IEncrypt(Context pContext, String paramCleartext, String appID) {
        String result = null;
        try {
            NewSpUtil.getTDESkey(pContext, appID);
            // The stored key is read only when the cached entry is null or empty and a Context
            // exists, so a cached key is never refreshed here.
            if (TextUtils.isEmpty(NewYDDPConstant.keyMap.get(appID))&&null!=pContext) {
                NewYDDPConstant.keyMap.put(appID, NewSpUtil.getTDESkey(pContext, appID));

            }
            Log.i("NewEncryption_Clear","encrypt");
            // Any exception is logged and leaves result null, so callers must treat null as
            // failure.
            result = NewTDESUtil.encrypt(NewYDDPConstant.keyMap.get(appID), paramCleartext);
        } catch (Exception e) {
            Log.d("NewNativeEncryption", e.toString());
        }

        return result;
    }

    public static String JNI_IDecrypt(String paramCiphertext, String appID) {
        return JNI_IDecrypt(null, paramCiphertext,appID);
    }

    public static String JNI_IDecrypt(Context pContext, String paramCiphertext, String appID) {
        String result = null;
        try {
            // This is the same lookup as for encryption: with a null Context and no cached entry,
            // a null key is passed to NewTDESUtil.decrypt.
            if (TextUtils.isEmpty(NewYDDPConstant.keyMap.get(appID))&&null!=pContext) {
                NewYDDPConstant.keyMap.put(appID, NewSpUtil.getTDESkey(pContext, appID));

            }
            Log.i("NewEncryption_Cipher",paramCiphertext);
            result = NewTDESUtil.decrypt(NewYDDPConstant.keyMap.get(appID), paramCiphertext);
        } catch (Exception e) {
            Log.d("NewNativeEncryption", e.toString());
        }

        return result;
    }

    /**
     * 获取动态密钥实例方法
     */
    public static int JNI_EDCodeInstance(String serverIP, int serverPort,
                                         String token, String appver, String openRsa,
                                         String pAppID,String environment) {
        return JNI_EDCodeInstance(null, serverIP, serverPort, token, appver, openRsa, pAppID, environment);
    }

    public static int JNI_EDCodeInstance(Context pContext, String serverIP, int serverPort,
                                         String token, String appver, String openRsa,
                                         String pAppID,String environment) {
        /*
        * 初始化数据
        * */
        initData(serverIP, serverPort, pAppID);

        /*
        * 生成动态密钥对象
        * */
        int nResult = 0;
        try {
            // nResult becomes -1 when init3DESKey throws, for example after a failed request or a
            // reply without serverPart. Otherwise it is 0.
            NewYDDPKeyFactory.init3DESKey(pContext, token, openRsa, appver, pAppID,environment);
            nResult = 0;
        } catch (Exception e) {
            Log.d("NewNativeEncryption", e.toString());
            nResult = -1;
        }
        return nResult;
    }

    /*
    * 初始化相关数据
    * 生成接口请求URL（端口为0时使用https）
    * @param mServerIP 服务器地址
    * @param mServerPort 服务器端口
    * @param mAppID APP唯一标示符
    * */
    static void initData(String mServerIP, int mServerPort, String mAppID) {

        //服务器地址
        NewYDDPConstant.mServerIP = mServerIP;
        //服务器端口
        NewYDDPConstant.mServerPort = mServerPort;
        //APP唯一标示符
        NewYDDPConstant.mAppID = mAppID;

        //获取接口请求URL
        if (mServerPort == 0) {
            NewYDDPConstant.mURL = "https://" + mServerIP + "/appserver/interface.do";
        } else {
            NewYDDPConstant.mURL = "http://" + mServerIP + ":" + mServerPort + "/appserver/interface.do";
        }
    }
}
