// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): incoming call (the stand-in peer never calls in).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private int callId;

    public int getCallId() { return callId; }
}
