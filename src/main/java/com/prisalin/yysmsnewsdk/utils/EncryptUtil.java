/*
 * Wraps the native encryption library. initEncyptLibNewPlatform sets it up from the stored SDK
 * settings and platform configuration, encryptNewPlatforms encrypts text with the user token, and
 * decrypt expands an encrypted body inside a JSON reply. Exceptions from the native and JSON calls
 * are caught and become false, an empty string or the input.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.dp.newydedcrption.NewNativeEncryption;
import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.encrypt.LocalNativeEncryption;

import org.json.JSONObject;

public class EncryptUtil {
    private static final String TAG = "EncryptUtil";

    public static boolean initEncyptLibNewPlatform(Context context, String accessKey,String userToken){
        YYSmsData yySmsData = YYSmsSdk.getInstance().getYySmsData();
        // The argument check only runs when the stored SDK data has a context; then any empty
        // access key, token, app version, platform app id or environment returns false before
        // native code is called.
        if(yySmsData.getContext()!=null
                && !StringUtils.isNoneEmpty(accessKey,userToken,yySmsData.getAppVersion(), NewPlafromConfiguration.getNewPlaFromAppId(),yySmsData.getEnvironment()))
        {
            LogUtils.i(TAG,"初始化重要参数为空");
            return false;
        }

        try {
            //java调用
            int ret = LocalNativeEncryption.JNI_EDCodeInstance(context, NewPlafromConfiguration.getNewPlaFromIP(),
                    NewPlafromConfiguration.getNewPlaFromPort(),accessKey,yySmsData.getAppVersion(),userToken,
                    NewPlafromConfiguration.getNewPlaFromAppId(),yySmsData.getEnvironment());
            // The native init reports success as 0; any other code, or an exception, gives false.
            if(ret == 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String  encryptNewPlatforms(Context context,String content,String userToken){
        String result = "";
        if(content == null){
            return "";
        }
        try {
            // 调用Native层加密
            result = LocalNativeEncryption.JNI_IEncrypt(context, content,userToken);
            // StringUtils.isEmpty also treats texts such as null or (null) as empty, so those
            // results come back as an empty string too.
            if (StringUtils.isEmpty(result)) {
                return "";
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return result;
    }

    public static String decrypt(Context context, String jsonString, String publicKey) {
        if (TextUtils.isEmpty(jsonString)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String body = jsonObject.optString("body");
            if (StringUtils.isEmpty(body)) {
                return jsonString;
            }
            // optString turns a boolean true into the text true as well, so either form marks the
            // body as encrypted; decryption uses NewNativeEncryption with the given public key.
            if ("true".equals(jsonObject.optString("isCipher"))) {
                String objDecrypt = NewNativeEncryption.JNI_IDecrypt(context, body, publicKey);
                if(StringUtils.isEmpty(objDecrypt)){
                    return "";
                }
                // The decrypted text must be a JSON object, which replaces the body string, so the
                // reply comes back with body as a nested object; invalid JSON lands in the catch
                // and the input is returned unchanged.
                JSONObject objDJson = new JSONObject(objDecrypt);
                jsonObject.put("body", objDJson);
                return jsonObject.toString();
            }
            return jsonString;
        } catch (Exception e) {
            Log.e("TAG", "decrypt data failed", e);
            return jsonString;
        }
    }
}
