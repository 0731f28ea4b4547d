// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): SIP settings: credentials and proxies.
package org.pjsip.pjsua2;

public class AccountSipConfig {
    private final AuthCredInfoVector creds = new AuthCredInfoVector();
    private final StringVector proxies = new StringVector();

    public AuthCredInfoVector getAuthCreds() { return creds; }

    public StringVector getProxies() { return proxies; }
}
