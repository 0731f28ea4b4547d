// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): account state.
package org.pjsip.pjsua2;

public class AccountInfo {
    private int id;
    private boolean regConfigured, regActive;

    public int getId() { return id; }

    public void setId(int v) { id = v; }

    public void setRegIsConfigured(boolean v) { regConfigured = v; }

    public void setRegIsActive(boolean v) { regActive = v; }
}
