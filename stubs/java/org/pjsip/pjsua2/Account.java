// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): a SIP account. The registrar answers 200 OK when credentials are given, 401 otherwise.
package org.pjsip.pjsua2;

public class Account {
    private final AccountInfo info = new AccountInfo();
    private AccountConfig cfg;
    private boolean deleted;

    public void create(AccountConfig cfg) { modify(cfg); }

    public void modify(AccountConfig cfg) { this.cfg = cfg; setRegistration(true); }

    /**
     * Unlike pjsua2, no REGISTER is sent: the result is 200 OK if any credentials are set,
     * otherwise 401, posted to the main looper.
     */
    public void setRegistration(final boolean renew) {
        final boolean auth = cfg != null && !cfg.getSipConfig().getAuthCreds().isEmpty();
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (deleted) return;
                onRegState(auth ? new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", renew ? 300 : 0)
                        : new OnRegStateParam(pjsip_status_code.PJSIP_SC_UNAUTHORIZED, "Unauthorized", renew ? 300 : 0));
            }
        });
    }

    public void setDefault() {}

    public AccountInfo getInfo() { return info; }

    public void delete() { deleted = true; }

    public void onRegState(OnRegStateParam prm) {}

    public void onIncomingCall(OnIncomingCallParam prm) {}

    public void onInstantMessage(OnInstantMessageParam prm) {}
}
