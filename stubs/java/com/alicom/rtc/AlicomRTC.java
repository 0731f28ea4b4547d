// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): the client. It asks the app for a token and, once it has one, reports the service available.
package com.alicom.rtc;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alicom.rtc.struct.DVSShowNumberType;

import java.util.ArrayList;
import java.util.List;

public class AlicomRTC {
    private static Handler handler;
    private final List<ServiceListener> listeners = new ArrayList<>();
    boolean available;

    public AlicomRTC(Application app) {}

    static void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    public void addListener(ServiceListener l) { listeners.add(l); }

    /**
     * rtcId is ignored and no server is reached. Availability rests only on whether the updater
     * hands back a non-null token, whereas the real client has to connect to its service.
     */
    public void initWithRtcId(String rtcId, TokenUpdater updater) {
        updater.updateToken(new TokenUpdater.TokenHandler() {
            @Override
            public void setToken(Token token) {
                available = token != null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (ServiceListener l : new ArrayList<>(listeners)) {
                            if (available) l.onServiceAvailable(); else l.onServiceUnavailable(-1, "no token");
                        }
                    }
                });
            }
        });
    }

    public CallBuilder builder() { return new CallBuilder(); }

    public class CallBuilder {
        private String callee;
        private VideoCallListener listener;

        public CallBuilder pstnCall(DVSShowNumberType type, String rtcId, String callee) { this.callee = callee; return this; }

        public CallBuilder extendExtras(String extras) { return this; }

        public CallBuilder listener(VideoCallListener l) { listener = l; return this; }

        public Call build() { return new Call(AlicomRTC.this, callee, listener); }
    }
}
