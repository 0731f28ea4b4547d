// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): media types used.
package org.pjsip.pjsua2;

public enum pjmedia_type {
    PJMEDIA_TYPE_AUDIO
}
