/*
 * An Android started service with no binding: onCreate publishes this object in a static field,
 * and onDestroy clears it before the parent teardown runs.
 */
package com.bravezo.siphone.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务：运行期间getInstance()非空，SipPhoneCtrl据此完成初始化。
 */
public class SipCoreService extends Service {

	private static SipCoreService _instance = null;

	public static SipCoreService getInstance() {
		return _instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
	}

	@Override
	public void onDestroy() {
		_instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
