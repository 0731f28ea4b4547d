/*
 * OkHttp interceptor that stamps each outgoing request with an app-specific User-Agent and a
 * device model header. The header values are computed once in the constructor from the app
 * version, OS version and device model, then reused for every request that passes through.
 */
package com.prisalin.sms_sdk.msg.db;

import android.content.Context;

import com.prisalin.sms_sdk.msg.util.SystemUtils;
import com.prisalin.yysmsnewsdk.utils.PackageUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {  
    private String userAgentHeaderValue;  
    private String deviceType;//设备型号
    private String deviceCode;//设备编号 IMEI
    private static final String USER_AGENT_HEADER_NAME = "User-Agent";  
    private static final String USER_DEVICE_TYPE_HEADER = "deviceType";
    private static final String USER_DEVICE_CODE_HEADER = "deviceCode";

    public UserAgentInterceptor(Context context) {
        String versionName = PackageUtils.getVersionName(context);
        String osVersion = SystemUtils.getOSVersion();
        deviceType = SystemUtils.getDeviceModel();
        deviceCode = SystemUtils.getIMEI();
        // The format is app tag, version, then OS version and model in parentheses. For example,
        // version 1.2, OS 10 and model X give yundabmapp/1.2(10/X).
        userAgentHeaderValue = "yundabmapp/" + versionName + "(" + osVersion + "/" + deviceType + ")";
    }

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
        // Removes any User-Agent already set before adding this one, because addHeader appends and
        // would otherwise leave two values. All other headers of the original request are kept.
        Request.Builder requestBuilder = originalRequest.newBuilder().removeHeader(USER_AGENT_HEADER_NAME)
                .addHeader(USER_DEVICE_TYPE_HEADER, deviceType)
                .addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue);

        Request newRequest = requestBuilder.build();
        // Sends the rewritten request on down the chain and returns its response unchanged.
        return chain.proceed(newRequest);
	}
}
