// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): call media states used.
package org.pjsip.pjsua2;

public enum pjsua_call_media_status {
    PJSUA_CALL_MEDIA_ACTIVE, PJSUA_CALL_MEDIA_REMOTE_HOLD
}
