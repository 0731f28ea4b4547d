// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): account settings.
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri;
    private final AccountRegConfig reg = new AccountRegConfig();
    private final AccountNatConfig nat = new AccountNatConfig();
    private final AccountSipConfig sip = new AccountSipConfig();

    public void setIdUri(String v) { idUri = v; }

    public AccountRegConfig getRegConfig() { return reg; }

    public AccountNatConfig getNatConfig() { return nat; }

    public AccountSipConfig getSipConfig() { return sip; }
}
