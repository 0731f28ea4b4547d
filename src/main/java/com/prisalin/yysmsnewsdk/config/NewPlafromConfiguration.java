/*
 * Picks the new platform's gateway settings, SIP settings and app id from the environment string
 * that YYSmsSdk holds in its YYSmsData. Each getter runs the same check: a case-sensitive search
 * for "uat" or "UAT" first, then for "pro" or "PRO". So a value containing both resolves to UAT,
 * and a value matching neither gives an empty string or port 0. The environment must be set before
 * any getter runs, since calling contains on a null string throws NullPointerException.
 */
package com.prisalin.yysmsnewsdk.config;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

/**
 * 新同步平台-新uat/pro环境地址
 */
public class NewPlafromConfiguration {

    //uat_ip
    private static final String UAT_IP = "uat-gateway.example";
    //uat_port
    private static final int UAT_PORT = 38862;
    //uat_app_id
    private static final String UAT_APP_ID = "YOUR_UAT_APP_ID";
    //pro_ip
    private static final String PRO_IP = "gateway.example";
    //pro_port
    private static final int PRO_PORT = 38861;
    //pro_app_id
    private static final String PRO_APP_ID = "YOUR_PRO_APP_ID";

    /**
     * Fixed UAT gateway endpoint built from the UAT host and port constants plus the interface
     * path; unlike the getters below it does not depend on the configured environment.
     */
    public static final String URL_UAT = "https://" + UAT_IP + ":" + UAT_PORT + "/gateway/interface";

    public static final String URL_PRO = "https://" + PRO_IP + ":" + PRO_PORT + "/gateway/interface";

    //sip 呼叫地址
    private static final String UAT_SIP_IP = "203.0.113.20";

    private static final String PRO_SIP_IP = "203.0.113.10";

    private static final String UAT_SIP_PORT = "5030";

    private static final String PRO_SIP_PORT = "5020";

    /**
     * Example: an environment of "sdk_uat_1" contains "uat" and yields the UAT host, while "Uat"
     * matches neither check and yields an empty string.
     */
    public static String getNewPlaFromIP() {
        String environment = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        String ip = "";
        if (environment.contains("uat") || environment.contains("UAT")) {
            ip = UAT_IP;//uat
        }else if (environment.contains("pro") || environment.contains("PRO")) {
            ip = PRO_IP;
        }
        return ip;
    }

    public static int getNewPlaFromPort() {
        String environment = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        int port = 0;
        if (environment.contains("uat") || environment.contains("UAT")) {
            port = UAT_PORT;//uat
        }else if (environment.contains("pro") || environment.contains("PRO")) {
            port = PRO_PORT;
        }
        return port;
    }

    /**
     * Both branches return the app id configured in YYSmsData rather than the constants above, so
     * the environment only decides whether that id or an empty string comes back.
     */
    public static String getNewPlaFromAppId() {
        String environment = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        String appId = "";
        if (environment.contains("uat") || environment.contains("UAT")) {
            appId = YYSmsSdk.getInstance().getYySmsData().getYyNewPlatformAppId();//uat
        }else if (environment.contains("pro") || environment.contains("PRO")) {
            appId = YYSmsSdk.getInstance().getYySmsData().getYyNewPlatformAppId();
        }
        return appId;
    }

    public static String getSipCallerIp() {
        String environment = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        String ip = "";
        if (environment.contains("uat") || environment.contains("UAT")) {
            ip = UAT_SIP_IP;//uat
        }else if (environment.contains("pro") || environment.contains("PRO")) {
            ip = PRO_SIP_IP;
        }
        return ip;
    }

    /**
     * The SIP port comes back as a string, unlike getNewPlaFromPort, which returns an int and
     * falls back to 0.
     */
    public static String getSipCallerPort() {
        String environment = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        String port = "";
        if (environment.contains("uat") || environment.contains("UAT")) {
            port = UAT_SIP_PORT;//uat
        }else if (environment.contains("pro") || environment.contains("PRO")) {
            port = PRO_SIP_PORT;
        }
        return port;
    }

}
