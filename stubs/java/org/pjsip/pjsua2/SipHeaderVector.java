// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): list of headers.
package org.pjsip.pjsua2;

public class SipHeaderVector extends java.util.ArrayList<SipHeader> {
}
