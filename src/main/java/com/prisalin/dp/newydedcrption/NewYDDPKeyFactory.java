/*
 * Runs the key exchange with the app server over signed form requests. getPublicKey posts app and
 * device fields and returns the server's public key and token, and it also caches the key and
 * rewrites NewYDDPConstant.mURL. init3DESKey sends a fresh 12-digit random number encrypted with
 * that public key and decrypts the serverPart the server returns. It stores the random digits
 * followed by the decrypted part as the app's key in keyMap and, when a Context is given, through
 * NewSpUtil. init3DESKey reads NewYDDPConstant.mURL, so initData or getPublicKey must set it
 * first.
 */
package com.prisalin.dp.newydedcrption;

import android.content.Context;

import com.prisalin.dp.newydedcrption.Utils.NewHttpUtil;
import com.prisalin.dp.newydedcrption.Utils.NewRSAUtil;
import com.prisalin.dp.newydedcrption.Utils.NewSignUtil;
import com.prisalin.dp.newydedcrption.Utils.NewSpUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class NewYDDPKeyFactory {

	/**
	 * 向服务器发出请求并且获取服务器端公钥和token
	 */
	public static Map<String, String> getPublicKey(String mServerIP, int mServerPort,
			 String orgId, String appver, String devsn, String mobile,
			 String pass, String signmethod, String action,
			 String pversion) throws Exception {
		String results = null;

		//生成请求接口URL
		NewYDDPConstant.mServerIP = mServerIP;
		// This always builds an http URL that includes the port, even for port 0, unlike initData.
		NewYDDPConstant.mURL = "http://" + mServerIP + ":" + mServerPort
				+ "/appserver/interface.do";

		//设定接口请求参数data
		String data = "{\"appver\":\"" + appver + "\",\"devsn\":\"" + devsn
				+ "\",\"mobile\":\"" + mobile + "\",\"pass\":\"" + pass + "\"}";

		//设定接口请求参数listMap
		Map<String, Object> listMap = new HashMap<String, Object>();
		listMap.put("sign_method", signmethod);
		listMap.put("req_time", String.valueOf(System.currentTimeMillis()));
		listMap.put("data", data);
		listMap.put("action", action);
		listMap.put("appver", appver);
		listMap.put("version", pversion);
		String entityContent = NewSignUtil.addSign(listMap);

		NewHttpUtil CR = new NewHttpUtil();
		// A failed request is only printed. results then stays null, or holds a non-JSON status
		// message on a non-200 reply, and the parse below throws.
		try {
			results = CR.requestByPost(NewYDDPConstant.mURL, entityContent);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		JSONObject result = null;
		JSONObject bodyJson = null;

		result= new JSONObject(results);
		//body内容
		bodyJson = new JSONObject(result.getString("body"));

		//json中的publicKey
		NewYDDPConstant.mPublicKey = bodyJson.getString("publicKey");

		Map<String, String> map = new HashMap<String, String>();
		map.put("publicKey", bodyJson.getString("publicKey"));//服务器端授权公钥
		map.put("token", bodyJson.getString("token"));

		return map;
	}
	
	/**
	 * 本地生成随机数
	 * 
	 * @param num
	 *            随机数位数
	 * @return 随机数
	 */
	static String randNumber(int num) {
		StringBuilder sb = new StringBuilder();
		Random rand = new Random();
		// Each digit is drawn separately from 0 to 9, so leading zeros are kept; for example, num
		// 3 can give 072.
		for (int i = 0; i < num; i++) {
			int n = rand.nextInt(10);
			sb.append(n);
		}
		return sb.toString();
	}

	/**
	 * 获取3des原生密钥
	 * @throws Exception
	 *
	 */
	public static void init3DESKey(Context pContext,String token, String puclickey,
			String appver,  String pAppID,String environment)
			throws Exception {
		String results=null;
		Map<String, Object> listMap = new HashMap<String, Object>();
		/*
		 * 本地生成随机数
		 */

        	NewYDDPConstant.mRandom = randNumber(NewYDDPConstant.COUNT_NUM);
        	
        	/*
        	 * 传输随机数
        	 */
        	String data = NewRSAUtil.encryptData(puclickey, NewYDDPConstant.mRandom);
        	
        	/*
        	 * 设定接口请求参数data
        	 */
        	listMap.put("action", "microSession.create.secretkey");
        	listMap.put("appid", pAppID);
        	listMap.put("appver", appver);
        	// The encrypted data is URL-encoded before it goes into the map that addSign receives.
        	listMap.put("data", URLEncoder.encode(data,"UTF-8"));
        	listMap.put("req_time",String.valueOf(System.currentTimeMillis()));
        	listMap.put("sign_method", NewYDDPConstant.SIGN_METHOD);
        	listMap.put("token", token);
        	listMap.put("version", NewYDDPConstant.GETDESKEY_ACTION_V);
        	String entityContent = NewSignUtil.addSign(listMap);
        	/*
        	 * 获取服务器端使用RSA加密后的随机数
        	 */
          
        	NewHttpUtil util = new NewHttpUtil();
                try {
        	// An https mURL, set by initData with port 0, goes through initSSLALL. Otherwise the
        	// request goes to one of two fixed gateway endpoints, the UAT one only when
        	// environment equals UAT_ENVIRONMENT exactly. A null environment throws inside the try
        	// and leaves results null.
        	if(NewYDDPConstant.mURL.contains("https://")){
				results= util.initSSLALL(NewYDDPConstant.mURL,
				entityContent);
			  }else {
				  if (environment.equals("UAT_ENVIRONMENT")){
					  results = util.requestByPost("https://uat-gateway.example:443/gateway/interface", entityContent);
				  }else {
					  results = util.requestByPost("https://gateway.example:38861/gateway/interface", entityContent);

				  }
			  }
                }catch (Throwable e) {
                    e.printStackTrace();
                }
                // Parse failures and a missing serverPart propagate to the caller, and
                // JNI_EDCodeInstance turns them into -1.
                JSONObject result= new JSONObject(results);
                JSONObject bodyJson= new JSONObject(result.getString("body"));
                String serverPart = bodyJson.getString("serverPart");
                
        	/*
			 * 本地使用RSA解密
			 */

			if (pContext==null){

				// Both branches build the same key: with mRandom 123456789012 and a decrypted
				// serverPart XYZ the key is 123456789012XYZ. Only the Context branch also persists
				// it through NewSpUtil.
				String temp = NewYDDPConstant.mRandom + NewRSAUtil.decryptData(puclickey, serverPart);
				NewYDDPConstant.keyMap.put(pAppID,temp);
			  }else{
				String temp = NewYDDPConstant.mRandom + NewRSAUtil.decryptData(puclickey, serverPart);
				NewSpUtil.setTDESkey(pContext,pAppID,temp);
				NewSpUtil.getTDESkey(pContext,pAppID);
				NewYDDPConstant.keyMap.put(pAppID,temp);

			}
    }
}
