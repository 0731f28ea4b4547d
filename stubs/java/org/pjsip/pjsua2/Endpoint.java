// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): the endpoint. Callbacks reach the app on the main looper, as a peer's answers would.
package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

public class Endpoint {
    private static Handler handler;
    static LogWriter writer;
    private final AudDevManager adm = new AudDevManager();

    static void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    static void log(String msg) {
        if (writer != null) writer.write(new LogEntry(msg));
    }

    public void libCreate() {}

    public void libInit(EpConfig cfg) { writer = cfg.getLogConfig().writer; log("pjsua initialised"); }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) { log(type + " transport created"); return 0; }

    public void libStart() { log("pjsua started"); }

    public void libDestroy() { log("pjsua destroyed"); writer = null; }

    public AudDevManager audDevManager() { return adm; }
}
