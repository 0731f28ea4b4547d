/*
 * Declares an empty BaseActivity subclass that adds no behaviour of its own.
 */
package com.prisalin.sms_sdk.msg.activity;

import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

public class VoiceHistoryActivity extends BaseActivity {
}
