// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): one call media stream (active audio).
package org.pjsip.pjsua2;

public class CallMediaInfo {
    public pjmedia_type getType() { return pjmedia_type.PJMEDIA_TYPE_AUDIO; }

    public pjsua_call_media_status getStatus() { return pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE; }
}
