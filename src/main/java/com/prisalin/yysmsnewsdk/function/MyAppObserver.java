/*
 * Contract through which account and call events reach the object that owns the SIP session.
 */
package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.pjsip_status_code;

public interface MyAppObserver {
    void notifyRegState(pjsip_status_code code, String reason, int expiration);

    void notifyIncomingCall(MyCall call);

    void notifyCallState(MyCall call);

}
