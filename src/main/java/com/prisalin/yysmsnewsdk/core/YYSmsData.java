/*
 * Holds the SDK's configuration and user details, built once through the nested Builder and read
 * through getters. A few values, such as token, context, city, company and the keys, can be
 * replaced later through setters. It is Parcelable: writeToParcel and the Parcel constructor move
 * the string fields and the init flag in one fixed order. The context, interceptor and event
 * callback are not written and come back null.
 */
package com.prisalin.yysmsnewsdk.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.interfaze.EventCallback;

import java.lang.ref.WeakReference;

import okhttp3.Interceptor;

public class YYSmsData implements Parcelable {

    private String appVersion;
    private String sign_method;
    private String token;
    private String url;
    /**
     * Held weakly so this object does not keep the Context from being garbage-collected;
     * getContext may then return null.
     */
    private WeakReference<Context> context;
    private String appId;
    private String environment;
    private Interceptor interceptor;
    private String platformAppId;
    private String company;
    private String user;
    private String mobile;
    private String loginName;
    private String accessKey;
    private String publicKey;
    private String deviceId;
    private String city;
    private EventCallback eventCallback;
    /**
     * The Builder never sets this, so it starts false; only setHasInit changes it, and it survives
     * parcelling as a single byte.
     */
    private boolean hasInit;
    //新平台的appId
    private String yyNewPlatformAppId;

    //私钥
    private String secretKey;

    /**
     * Copies every builder field except hasInit; the builder is not kept, so later builder calls
     * do not change this object.
     */
    private YYSmsData(Builder builder) {
        appVersion = builder.appVersion;
        sign_method = builder.sign_method;
        token = builder.token;
        url = builder.url;
        context = builder.context;
        appId = builder.appId;
        environment = builder.environment;
        interceptor = builder.interceptor;
        platformAppId = builder.platformAppId;
        company = builder.company;
        user = builder.user;
        mobile = builder.mobile;
        loginName = builder.loginName;
        accessKey = builder.accessKey;
        publicKey = builder.publicKey;
        eventCallback = builder.eventCallback;
        deviceId = builder.deviceId;
        city = builder.city;
        yyNewPlatformAppId = builder.yyNewPlatformAppId;
        secretKey = builder.secretKey;
    }

    /**
     * Every setter returns the builder for chaining; unset fields stay null and build performs no
     * validation.
     */
    public static class Builder {
        private String appVersion;
        private String sign_method;
        private String token;
        private String url;
        private WeakReference<Context> context;
        private String appId;
        private String environment;
        private Interceptor interceptor;
        private String platformAppId;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String accessKey;
        private String publicKey;
        private String deviceId;
        private String city;
        private EventCallback eventCallback;
        private String yyNewPlatformAppId;
        private String secretKey;

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setSign_Method(String sign_method) {
            this.sign_method = sign_method;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public Builder setContext(Context context) {
            // The context is wrapped at once, so the builder itself holds it only weakly too.
            this.context = new WeakReference<>(context);
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setPlatformAppId(String platformAppId) {
            this.platformAppId = platformAppId;
            return this;
        }

        public Builder setCompany(String company) {
            this.company = company;
            return this;
        }

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setLoginName(String loginName) {
            this.loginName = loginName;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setEventCallback(EventCallback eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setYyNewPlatformAppId(String yyNewPlatformAppId) {
            this.yyNewPlatformAppId = yyNewPlatformAppId;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public YYSmsData build() {
            return new YYSmsData(this);
        }
    }

    private YYSmsData() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSign_method() {
        return sign_method;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String accessToken) {
        // accessToken失效时，需要重新设置
        this.token = accessToken;
    }

    public void setContext(Context context) {
        // context释放需要重新设置
        this.context = new WeakReference<>(context);
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        // Returns null once the context has been collected, and throws NullPointerException if no
        // context was ever set, which includes any instance rebuilt from a Parcel.
        return context.get();
    }

    public String getAppId() {
        return appId;
    }

    public String getEnvironment() {
        return environment;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public String getCompany() {
        return company;
    }

    public String getUser() {
        return user;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCity() {
        return city;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setYyNewPlatformAppId(String yyNewPlatformAppId) {
        this.yyNewPlatformAppId = yyNewPlatformAppId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getYyNewPlatformAppId() {
        return yyNewPlatformAppId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public EventCallback getEventCallback() {
        return eventCallback;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side without the other shifts every later value. The context, interceptor and event
     * callback are not read and stay null.
     */
    protected YYSmsData(Parcel in) {
        appVersion = in.readString();
        sign_method = in.readString();
        token = in.readString();
        url = in.readString();
        appId = in.readString();
        environment = in.readString();
        platformAppId = in.readString();
        company = in.readString();
        user = in.readString();
        mobile = in.readString();
        loginName = in.readString();
        accessKey = in.readString();
        publicKey = in.readString();
        deviceId = in.readString();
        city = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written by writeToParcel.
        hasInit = in.readByte() != 0;
        yyNewPlatformAppId = in.readString();
        secretKey = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appVersion);
        dest.writeString(sign_method);
        dest.writeString(token);
        dest.writeString(url);
        dest.writeString(appId);
        dest.writeString(environment);
        dest.writeString(platformAppId);
        dest.writeString(company);
        dest.writeString(user);
        dest.writeString(mobile);
        dest.writeString(loginName);
        dest.writeString(accessKey);
        dest.writeString(publicKey);
        dest.writeString(deviceId);
        dest.writeString(city);
        dest.writeByte((byte) (hasInit ? 1 : 0));
        dest.writeString(yyNewPlatformAppId);
        dest.writeString(secretKey);
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR to rebuild single
     * instances and arrays.
     */
    public static final Creator<YYSmsData> CREATOR = new Creator<YYSmsData>() {
        @Override
        public YYSmsData createFromParcel(Parcel in) {
            return new YYSmsData(in);
        }

        @Override
        public YYSmsData[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new YYSmsData[size];
        }
    };


}
