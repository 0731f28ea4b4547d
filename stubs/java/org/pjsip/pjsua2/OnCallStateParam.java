// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): call state event.
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
