// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): registration settings.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri;
    private int retryIntervalSec, unregWaitMsec;

    public void setRegistrarUri(String v) { registrarUri = v; }

    public void setRetryIntervalSec(int v) { retryIntervalSec = v; }

    public void setUnregWaitMsec(int v) { unregWaitMsec = v; }
}
