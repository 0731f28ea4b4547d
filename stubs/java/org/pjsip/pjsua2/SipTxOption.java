// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): extra headers of an outgoing request.
package org.pjsip.pjsua2;

public class SipTxOption {
    private SipHeaderVector headers = new SipHeaderVector();

    public SipHeaderVector getHeaders() { return headers; }

    public void setHeaders(SipHeaderVector v) { headers = v; }
}
