// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): call operation parameters.
package org.pjsip.pjsua2;

public class CallOpParam {
    pjsip_status_code code;
    private final CallSetting opt = new CallSetting();
    private final SipTxOption tx = new SipTxOption();

    public void setStatusCode(pjsip_status_code c) { code = c; }

    public CallSetting getOpt() { return opt; }

    public SipTxOption getTxOption() { return tx; }
}
