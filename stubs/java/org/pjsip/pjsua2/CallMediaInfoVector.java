// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): list of call media.
package org.pjsip.pjsua2;

public class CallMediaInfoVector extends java.util.ArrayList<CallMediaInfo> {
}
