/*
 * Static access to settings loaded once, at class initialisation, from the classpath resource
 * /sms_config.properties. It also holds the environment name constants and the mutable environment
 * and extVersion fields. If the resource is missing or fails to load, config stays null and every
 * lookup returns "".
 */
package com.prisalin.sms_sdk.msg.base;

import java.io.InputStream;
import java.util.Properties;

public class ConfigReader {

	private static Properties config = null;
	public static String environment = "UAT_ENVIRONMENT";
	public static String extVersion = "(1)";

	public static final String DEV = "DEV_ENVIRONMENT";
	public static final String UAT = "UAT_ENVIRONMENT";
	public static final String PRO = "PRO_ENVIRONMENT";

	public static final String CONFIG_KEY_ENCYPT_SERVERIPDN = "SERVERIPDN";
	public static final String CONFIG_KEY_ENCYPT_PORT = "SERVERPORT";
	public static final String CONFIG_KEY_SIGN_METHOD = "SIGN_METHOD";
	public static final String CONFIG_KEY_HTTP_SERVER_URL = "HttpServerUrl";

	static {
		// 配置随主代码发布（sms_config.properties，默认空值，即使用代码自带的地址）
		try {
			InputStream in = ConfigReader.class.getResourceAsStream("/sms_config.properties");
			if (in != null) {
				Properties p = new Properties();
				p.load(in);
				in.close();
				config = p;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ConfigReader() {
	}

	public static String getConfig(String paramStr) {
		// A null or empty key returns "" without reading the properties.
		if (paramStr != null && !"".equals(paramStr)) {
			if (config == null) {
				return "";
			} else {
				// Properties.getProperty returns null, not "", for a key missing from a file that
				// did load.
				return config.getProperty(paramStr);
			}
		} else {
			return "";
		}
	}
}
