// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): transport types.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP
}
