/*
 * Builds and sends the SDK's gateway requests. A single shared HttpCaller hands out HttpRequest
 * objects; postJsonAsync, postStringAsync and getAsync all go through getRequestContent, where
 * initRequestPackage stamps action, time, app id and token onto the bean. securityNewPlafrom may
 * then replace the body with ciphertext, and the whole bean is serialized to JSON and given to
 * OkHttpClient with the URL from getUrl. Each HttpRequest keeps the last bean, package and request
 * ID, which HttpTask reads back when the response arrives.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import android.text.TextUtils;

import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.EncryptUtil;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpCaller {

	/**
	 * 请求ID无效
	 */
	private static final int REQUEST_ID_INVALID = 0;
	/**
	 * 请求ID最大值
	 */
	private static final int REQUEST_ID_MAX = Integer.MAX_VALUE - 2;
	private static HttpCaller mCaller;

	/**
	 * 获得请求者的单利
	 * 
	 * @return
	 */
	public static HttpCaller getCaller() {
		// Created on the first call; every later call returns that same instance.
		if (mCaller == null) {
			mCaller = new HttpCaller();
		}
		return mCaller;
	}

	/**
	 * 获取一个新的http请求
	 * 
	 * @return
	 */
	public HttpRequest newRequest() {
		return new HttpRequest();
	}

	/**
	 * 获取服务器的URL
	 */
	private String getUrl() {
		// A URL set in the SDK data wins, and the environment string is consulted only when it is
		// empty; the "uat"/"UAT" test runs first, so "uat-pro" picks the test gateway, while mixed
		// case such as "Uat" matches neither branch and leaves url empty for the check below.
		String url=YYSmsSdk.getInstance().getYySmsData().getUrl();
		if(StringUtils.isEmpty(url)){
			String environment=YYSmsSdk.getInstance().getYySmsData().getEnvironment();
			if(!StringUtils.isEmpty(environment)){
				if(environment.contains("uat")||environment.contains("UAT")){
					//测试环境
					url="https://sit-api.sms-gateway.example/gateway/interface";
				}else if(environment.contains("pro")||environment.contains("PRO")){
					//生产环境
					url = "https://api.sms-gateway.example:38861/gateway/interface";
				}
			}
		}
		// This NullPointerException is the only failure signal; getRequestContent catches it and
		// returns null, but the second getUrl call in postJsonAsync lets it reach the caller.
		if(StringUtils.isEmpty(url)){
			throw new NullPointerException("请配置环境或url");
		}
		return url;
	}

	/**
	 * 验证
	 * 
	 * @param url
	 * @param action
	 * @param reqBean
	 * @return
	 */
	private boolean vaild(String url, String action, Object reqBean) {
		// A null or empty url or action, or a null bean, makes initRequestPackage stop before
		// counting an ID or building a package.
		if (url == null || "".equals(url))
			return false;
		if (action == null || "".equals(action))
			return false;
		if ( reqBean == null)
			return false;
		return true;
	}

	/**
	 * 处理新平台加解密
	 *
	 * @param requestPackage
	 * @param yySmsRequestBean
	 * @return
	 */
	public static YYSmsRequestBean securityNewPlafrom(RequestPackage requestPackage,  YYSmsRequestBean yySmsRequestBean){
		// Only the body is serialized and encrypted, so the envelope fields (action, app id,
		// token, time) stay readable; the bean is changed in place and the same object is
		// returned.
		String body = JsonUtils.objectToJson(yySmsRequestBean.getBody());

		if (requestPackage.isNeedSecurity()) {
			//加密
			String encryptNewPlatforms = EncryptUtil.encryptNewPlatforms(
					YYSmsSdk.getInstance().getYySmsData().getContext(),
					body,
					NewPlafromConfiguration.getNewPlaFromAppId());
			yySmsRequestBean.setBody(encryptNewPlatforms);
		}
		return yySmsRequestBean;
	}

	/**
	 * One HttpRequest serves a whole HttpTask and its fields are overwritten on every send, so
	 * getRequestBean and getRequestPackage describe the latest send only.
	 */
	public class HttpRequest {

		/**
		 * 请求的ID，同时作为标识
		 */
		public int reqID = REQUEST_ID_INVALID;
		/**
		 * 请求的参数
		 */
		private Map<String, String> params = new HashMap<String, String>();
		/**
		 * 请求的包
		 */
		private RequestPackage mRequestPackage;
		/**
		 * 请求的解析后的Bean
		 */
		private YYSmsRequestBean<?> mYYSmsRequestBean;

		/**
		 * 获取Params
		 * @return
		 */
		public Map<String, String> getParams() {
			return params;
		}

		/**
		 * 添加参数
		 * 
		 * @param field 参数1
		 * @param value 参数2
		 */
		private void addParameter(String field, String value) {
			// Null or empty strings are skipped rather than stored; the number overloads below
			// skip only null, so zero is kept as "0".
			if (!StringUtils.isEmpty(value)) {
				params.put(field, value);
			}
		}


		/**
		 * 添加参数
		 * @param field
		 * @param value
		 */
		public void addParameter(String field, Integer value) {
			if (value != null) {
				params.put(field, String.valueOf(value));
			}
		}

		/**
		 * 添加参数
		 * @param field
		 * @param value
		 */
		public void addParameter(String field, Long value) {
			if (value != null) {
				params.put(field, String.valueOf(value));
			}
		}

		/**
		 * 添加参数
		 * @param field
		 * @param value
		 */
		public void addParameter(String field, Double value) {
			if (value != null) {
				params.put(field, String.valueOf(value));
			}
		}
		/**
		 * 获取请求的Bean
		 * 
		 * @return
		 */
		public YYSmsRequestBean<?> getRequestBean() {
			return mYYSmsRequestBean;
		}

		/**
		 * 获取请求的包
		 * 
		 * @return
		 */
		public RequestPackage getRequestPackage() {
			return mRequestPackage;
		}

		/**
		 * 异步Post请求
		 *
		 * @param action			
		 * @param reqBean
		 * @param needToken			是否需要token
		 * @param rc
		 */
		public void postJsonAsync(String action, YYSmsRequestBean<?> reqBean, boolean needToken, OkHttpClient.ResultCallback rc) {
			// The body is saved first because securityNewPlafrom may swap it for the encrypted
			// string; putting it back leaves the caller's bean, which HttpTask later hands to
			// onTrueMsg, with its original body.
			Object body = reqBean.getBody();
			String requestContent = getRequestContent(action, reqBean, needToken);

			reqBean.setBody(body);
			OkHttpClient.postJsonAsync(getUrl(), rc, requestContent);
		}

		/**
		 * 平台数据统一回传
		 *
		 * @param action
		 * @param reqBean
		 * @param needToken
		 */
		public void postStringAsync(String action, YYSmsRequestBean reqBean, boolean needToken, OkHttpClient.ResultCallback rc) {
			String requestContent = getRequestContent(action, reqBean, needToken);

			// Null content means building failed with a caught exception; it is reported through
			// onFailure and no network call is made.
			if (StringUtils.isEmpty(requestContent)) {
				rc.onFailure();
				return;
			}
			OkHttpClient.postStringAsync(getUrl(), rc, requestContent);
		}
		
		/**
		 * Get
		 * 
		 * @param action			YYSmsRequestBean.action
		 * @param reqBean		
		 * @param needToken	
		 * @param rc
		 */
		public void getAsync(String action, YYSmsRequestBean<?> reqBean, boolean needToken, OkHttpClient.ResultCallback rc) {
			String requestContent = getRequestContent(action, reqBean, needToken);

			// As in postStringAsync, an empty request content here reports a failure to rc and
			// returns.
			if (StringUtils.isEmpty(requestContent)) {
				rc.onFailure();
				return;
			}
			OkHttpClient.getAsync(getUrl() + "?" + requestContent, rc);
		}

		/**
		 * 获取“数据请求”的条件
		 */
		private String getRequestContent(String action, YYSmsRequestBean reqBean, boolean needToken) {
			// Any exception from building, logging, encrypting or serializing is printed and
			// swallowed, so ret stays null; this includes getUrl's exception and a first request
			// that fails validation, where the package is still null and its toString throws.
			String ret = null;
			try {
				initRequestPackage(action, reqBean, needToken);

				//打印请求日志
				RequestPackage requestPackage = getRequestPackage();
				// The log is written before encryption, so it shows the plain body.
				LogUtils.i("YY_TAG","requestPackage : " + requestPackage.toString());
				LogUtils.i("YY_TAG","request body-------------------------\naction : " + requestPackage.getAction() + "\ndata : " + JsonUtils.objectToJson(reqBean));

				//加密
				YYSmsRequestBean yySmsRequestBean = securityNewPlafrom(requestPackage,  reqBean);
				ret = JsonUtils.objectToJson(yySmsRequestBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * 初始化Request的包
		 * 
		 * @param action
		 * @param mYYSmsRequestBean
		 * @param needToken  是否需要token
		 * @return
		 */
		private int initRequestPackage(String action, YYSmsRequestBean mYYSmsRequestBean, boolean needToken) {
			String url = getUrl();

			// The bean is stored before validation, so getRequestBean returns it even when the
			// request is rejected.
			this.mYYSmsRequestBean = mYYSmsRequestBean;
			if (!vaild(url, action, mYYSmsRequestBean)) {
				return REQUEST_ID_INVALID;
			}
			// The ID wraps before overflow: at REQUEST_ID_MAX it drops to 0 and the increment
			// makes it 1, so sent IDs run from 1 to REQUEST_ID_MAX; HttpTask decrements it on each
			// response, so with one request at a time it swings between 0 and 1.
			if (reqID >= REQUEST_ID_MAX) {// 最大值
				reqID = REQUEST_ID_INVALID;
			}
			reqID++;

			String paramsVersion = mYYSmsRequestBean.getVersion();

			// One timestamp feeds both the bean's req_time and the package, so both record the
			// same moment.
			long timeNow = System.currentTimeMillis();
			mYYSmsRequestBean.setAction(action);
			mYYSmsRequestBean.setVersion(paramsVersion);
			mYYSmsRequestBean.setReq_time(timeNow);
			mYYSmsRequestBean.setAppid(NewPlafromConfiguration.getNewPlaFromAppId());

			String mToken="";
			// With needToken false the token field is left as the caller set it.
			if (needToken) {
				String yyUserTokenCache= SPController.getInstance().getValue("yy_user_token", "");
				// The token cached under "yy_user_token" takes priority; the SDK's configured
				// token is used only when that cache is empty, so a cached value overrides a newer
				// configured one.
				if(TextUtils.isEmpty(yyUserTokenCache)){
					//缓存为空时使用SDK配置的token
					mToken=YYSmsSdk.getInstance().getYySmsData().getToken();
				}else{
					mToken=yyUserTokenCache;
				}
				mYYSmsRequestBean.setToken(mToken);
			}

			// A fresh package is built for every send; securityNewPlafrom here and HttpTask's
			// response handler both read isNeedSecurity from it.
			mRequestPackage = new RequestPackage(url, action, reqID, timeNow, null, mYYSmsRequestBean, needToken);
			return reqID;
		}
	}

}
