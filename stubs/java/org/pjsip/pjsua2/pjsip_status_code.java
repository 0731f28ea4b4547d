// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): SIP status codes used.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_RINGING(180), PJSIP_SC_OK(200), PJSIP_SC_UNAUTHORIZED(401), PJSIP_SC_DECLINE(603);

    private final int value;

    pjsip_status_code(int v) { value = v; }

    public int swigValue() { return value; }
}
