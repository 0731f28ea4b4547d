package com.prisalin.sms_sdk.msg.util.permission;

/**
 * Receives exactly one outcome of each permission request.
 */
public interface PermissionListener {
    void onSucceed();
    void onFailed();
}
