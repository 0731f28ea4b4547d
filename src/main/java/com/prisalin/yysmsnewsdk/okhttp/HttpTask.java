/*
 * Base class for one kind of gateway call: a subclass fixes the request type T and response type
 * M, calls sendPostJsonAsyncRequest, and receives the result in onTrueMsg, onFalseMsg or
 * onErrorMsg. The task owns one HttpCaller.HttpRequest and one callback, which clears the busy
 * flag, decrypts the reply when the request was encrypted, parses it into the response class and
 * picks the handler from the server's success flag. Sends are dropped while the flag is set, so
 * each task has at most one request in flight.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import android.content.Context;
import android.util.Log;

import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import com.prisalin.yysmsnewsdk.utils.ClassUtils;
import com.prisalin.yysmsnewsdk.utils.EncryptUtil;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import okhttp3.Request;

import org.json.JSONObject;

public abstract class HttpTask<T, M> {

	/**
	 * 处理中，如果是true，则在上次请求返回前忽略新的请求
	 */
	private boolean isProcessing = false;
	private Context mContext;
	/**
	 * Post：如果访问服务器的数据，可以添加参数
	 */
	private HttpCaller.HttpRequest mHttpRequest;
	private Class<?> reqClass;
	/**
	 * resClass is the target class JsonUtils.parseJson builds from the reply; ClassUtils looks it
	 * up with index 1 on this task's class.
	 */
	private Class<?> resClass;
	private ResponsePackage responsePackage;
	private static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";

	/**
	 * 初始化
	 * 
	 * @param conxt
	 */
	public HttpTask(Context conxt) {
		mContext = conxt;
		mHttpRequest = HttpCaller.getCaller().newRequest();
		reqClass = ClassUtils.getSuperClassGenricType(getClass(), 0);
		resClass = ClassUtils.getSuperClassGenricType(getClass(), 1);
	}

	/**
	 * 通信成功后，所调用的方法
	 * 
	 * @param requestBean
	 *            请求的Bean
	 * @param responseBean
	 *            返回的一般的BEAN
	 */
	public abstract void onTrueMsg(T requestBean, M responseBean);

	/**
	 * 通信失败后，所调用的方法,适应没有错误弹框的提示
	 *
	 * @param requestBean
	 * @param responseBean
	 */
	public void onFalseMsg(T requestBean, M responseBean) {
	}

	/**
	 * 网络通信异常，所调用的方法
	 * 
	 * 如果一些通信发生异常，或者服务器访问返回错误
	 * 
	 * @param requestBean
	 *            请求的Bean
	 */
	public void onErrorMsg(T requestBean) {
		// The default replaces responsePackage with a failed response carrying errorcode
		// CONNECTION_ERROR; a subclass that overrides this without calling super skips that step.
		responsePackage = new ResponsePackage();
		YYSmsResponseBean response = new YYSmsResponseBean();
		response.setSuccess(false);
		response.setMsg("网络异常");
		response.setErrorcode("CONNECTION_ERROR");
		responsePackage.setParam(response);
	}

	private HttpTask(Context context, OkHttpClient.ResultCallback rc) {
		// this(context) runs the field initializers first, so mCallback gets the default callback
		// and is then overwritten with rc.
		this(context);
		mCallback = rc;
	}

	/**
	 * 服务器响应
	 * 
	 */
	private OkHttpClient.ResultCallback mCallback = new OkHttpClient.ResultCallback<String>() {
		// isProcessing is cleared first, so a new send is accepted even if a handler below throws;
		// reqID-- undoes the increment from initRequestPackage.
		@Override
		public synchronized void onResponse(String response) {
			isProcessing = false;

			responsePackage = new ResponsePackage();
			mHttpRequest.reqID--;

			if (StringUtils.isEmpty(response)) {
				onErrorMsg((T) mHttpRequest.getRequestBean());
				return;
			}
			responsePackage.setParamStr(response);

			try {
				JSONObject jsonObject = new JSONObject(response);
				String errorcode = jsonObject.optString("errorcode");
				// org.json's put with a null value removes the body key, so the reply is parsed
				// without a body.
				if ("NO_EXIST_API".equals(errorcode)) {
					jsonObject.put("body", null);
					response = jsonObject.toString();
				}
				
				//后台返回错误
				if ( !StringUtils.isEmpty(errorcode) && (errorcode.equals("NO_3DEX_4_TOKEN")|| errorcode.equals("GET_ORIGIN_WORDS_FAIL")|| errorcode.equals("NO_PRIVATE_KEY_4_TOKEN")|| errorcode.equals(TOKEN_EXPIRED)|| errorcode.equals("NO_DATA")|| errorcode.equals("ACTION_NEED_TOKEN"))) {
					onErrorMsg((T) mHttpRequest.getRequestBean());
			 		return;
				}

				// When the request was sent encrypted, the whole reply JSON is decrypted and the
				// plain text replaces it before parsing.
				if (mHttpRequest.getRequestPackage().isNeedSecurity()) {
					String decrypt = EncryptUtil.decrypt(
							YYSmsSdk.getInstance().getYySmsData().getContext(),
							jsonObject.toString(),
							NewPlafromConfiguration.getNewPlaFromAppId());
					response = decrypt;
				}

				LogUtils.i("YY_TAG","action：" +mHttpRequest.getRequestBean().getAction()+  "\ndata：" + response);
				responsePackage.setParam(JsonUtils.parseJson(response, resClass));

			} catch (Exception e) {
				onErrorMsg((T) mHttpRequest.getRequestBean());
				LogUtils.e("YY_TAG","parse responseBean error", e);
				return;
			}
			responsePackage.setResponseTime(System.currentTimeMillis());

			// A parsed bean selects onTrueMsg or onFalseMsg by isSuccess; a null parse result is
			// handled like a network error.
			YYSmsResponseBean yySmsResponseBean = responsePackage.getParam();
			if (yySmsResponseBean != null) {
				if (yySmsResponseBean.isSuccess()) {
					onTrueMsg((T) mHttpRequest.getRequestBean(), (M) yySmsResponseBean);
				} else {
					onFalseMsg((T) mHttpRequest.getRequestBean(), (M) yySmsResponseBean);
					String errorcode = yySmsResponseBean.getErrorcode();
				}
			} else {
				onErrorMsg((T) mHttpRequest.getRequestBean());
			}
		}

		@Override
		public void onError(Request request, Exception e) {
			// Transport errors clear the busy flag and go through onErrorMsg, the same handler
			// used for unreadable replies.
			isProcessing = false;
			Log.e("YY_TAG", mHttpRequest.getRequestBean().getAction() + ".3..." + e.toString());
			onErrorMsg((T) mHttpRequest.getRequestBean());
		}

		@Override
		public void onFailure() {

		}
	};

	public void sendPostJsonAsyncRequest(String action, YYSmsRequestBean requestBean, boolean needToken) {
		// A send made while the previous one still awaits onResponse or onError is dropped
		// silently; the flag is set before posting.
		if (isProcessing) {
			return;
		}
		isProcessing = true;

		mHttpRequest.postJsonAsync(action, requestBean, needToken, mCallback);
	}

}
