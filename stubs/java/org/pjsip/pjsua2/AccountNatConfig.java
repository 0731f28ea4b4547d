// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): NAT settings.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    private boolean ice;

    public void setIceEnabled(boolean v) { ice = v; }
}
