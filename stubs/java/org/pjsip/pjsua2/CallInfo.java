// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): call state snapshot; a confirmed call has one active audio stream.
package org.pjsip.pjsua2;

public class CallInfo {
    private final pjsip_inv_state state;

    CallInfo(pjsip_inv_state state) { this.state = state; }

    public pjsip_inv_state getState() { return state; }

    public CallMediaInfoVector getMedia() {
        CallMediaInfoVector v = new CallMediaInfoVector();
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) v.add(new CallMediaInfo());
        return v;
    }
}
