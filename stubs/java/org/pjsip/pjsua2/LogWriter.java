// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): log sink the app overrides.
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) {}
}
