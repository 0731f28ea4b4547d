// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): one SIP header.
package org.pjsip.pjsua2;

public class SipHeader {
    private String name, value;

    public void setHName(String v) { name = v; }

    public void setHValue(String v) { value = v; }
}
