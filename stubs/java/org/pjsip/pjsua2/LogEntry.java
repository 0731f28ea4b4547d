// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): one log line.
package org.pjsip.pjsua2;

public class LogEntry {
    private final String msg;

    LogEntry(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
}
