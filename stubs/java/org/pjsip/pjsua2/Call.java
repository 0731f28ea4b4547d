// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): a call. The peer rings and answers a made call (CALLING, EARLY, CONFIRMED); hangup ends it (DISCONNECTED).
package org.pjsip.pjsua2;

public class Call {
    private static int nextId = 0;
    private int id;
    private pjsip_inv_state state;
    private boolean deleted;

    public Call(Account acc, int callId) { id = callId; }

    public int getId() { return id; }

    public CallInfo getInfo() { return new CallInfo(state); }

    /**
     * Unlike pjsua2, no INVITE is sent: the call always steps through CALLING, EARLY and CONFIRMED
     * as posted callbacks, and its id comes from a static counter.
     */
    public void makeCall(String dstUri, CallOpParam prm) {
        id = nextId++;
        Endpoint.log("calling " + dstUri);
        to(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
        to(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        to(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
    }

    public void answer(CallOpParam prm) {
        to(prm.code == pjsip_status_code.PJSIP_SC_RINGING ? pjsip_inv_state.PJSIP_INV_STATE_EARLY : pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
    }

    public void hangup(CallOpParam prm) { to(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED); }

    public void delete() { deleted = true; }

    public Media getMedia(int idx) { return new AudioMedia(); }

    public void onCallState(OnCallStateParam prm) {}

    public void onCallMediaState(OnCallMediaStateParam prm) {}

    private void to(final pjsip_inv_state s) {
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (deleted || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) return;
                state = s;
                onCallState(new OnCallStateParam());
                if (s == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) onCallMediaState(new OnCallMediaStateParam());
            }
        });
    }
}
