// Stand-in for the silkvoice SDK (com.silkvoice.core; not served): event handler; the app overrides what it needs.
package com.silkvoice.core;

public class SilkVoiceEventHandler {
    public void SDKLog(SVSDK_LOG_LEVEL level, String tag, String logText) {}

    public void warning(String warningText) {}

    public void callSuccess(CallInfo info) {}

    public void callFail(SVSDK_ERR_DEF errDef, String errorText) {}

    public void notifyPeerAccept() {}

    public void notifyCallRelease() {}

    public void notifyCallStateChanged(CALL_STATE oldState, CALL_STATE newState) {}

    public void notifySpeakerChanged(int speaker) {}

    public void loginSuccess() {}

    public void loginFail(SVSDK_ERR_DEF errDef) {}
}
