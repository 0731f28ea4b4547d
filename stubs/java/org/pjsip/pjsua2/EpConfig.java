// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): endpoint settings.
package org.pjsip.pjsua2;

public class EpConfig {
    private final LogConfig log = new LogConfig();

    public LogConfig getLogConfig() { return log; }
}
