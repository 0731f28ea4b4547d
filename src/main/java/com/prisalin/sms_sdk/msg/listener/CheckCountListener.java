/*
 * Callback that delivers a single integer count through hasChecked.
 */
package com.prisalin.sms_sdk.msg.listener;

public interface CheckCountListener {
    void hasChecked(int num);
}
