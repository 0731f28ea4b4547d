// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): list of credentials.
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
