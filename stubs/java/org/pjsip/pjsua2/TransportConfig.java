// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): transport settings (defaults).
package org.pjsip.pjsua2;

public class TransportConfig {
}
