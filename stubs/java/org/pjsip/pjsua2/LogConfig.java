// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): log settings.
package org.pjsip.pjsua2;

public class LogConfig {
    LogWriter writer;

    public void setWriter(LogWriter w) { writer = w; }
}
