/*
 * Shows no screen of its own. onCreate initializes RhApplication with fixed values, runs the
 * balance check with true and no message list, and then finishes immediately.
 */
package com.example.yundasms_module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.manager.RhCheckBalanceManager;

public class PrisaLinSmsActivity extends Activity {
    private RhCheckBalanceManager balanceManager;
    private String envFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        envFlag = "UAT";
        Application mApplication = getApplication();
        RhApplication.init(mApplication, TextUtils.equals(envFlag, "UAT") ? "test" : "test",
                "","YOUR_PLATFORM_ID", "test", "UAT", "1992",
                "201700", "10000000000", "10000000000");
        if (balanceManager == null) {
            balanceManager = new RhCheckBalanceManager(this);
        }
        // The check gets this Activity as its context, and finish on the next line closes that
        // Activity right afterwards.
        balanceManager.check(true , null);
        finish();
    }
}
