// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): a media port.
package org.pjsip.pjsua2;

public class Media {
}
