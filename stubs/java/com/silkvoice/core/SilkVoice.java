// Stand-in for the silkvoice SDK (com.silkvoice.core; not served): the voice client. Login succeeds for a user id; a call rings and is answered; hangup releases it. Events reach the handlers on the main looper.
package com.silkvoice.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SilkVoice {
    private static SilkVoice instance;
    private final List<SilkVoiceEventHandler> handlers = new ArrayList<>();
    private Handler main;
    private boolean loggedIn, btHeadset;
    private CALL_STATE state = CALL_STATE.IDLE;

    public static SilkVoice getInstance() {
        if (instance == null) instance = new SilkVoice();
        return instance;
    }

    public void registerEventHandler(SilkVoiceEventHandler h) { handlers.add(h); }

    public void unregisterEventHandler(SilkVoiceEventHandler h) { handlers.remove(h); }

    private void post(final Event e) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                for (SilkVoiceEventHandler h : new ArrayList<>(handlers)) e.to(h);
            }
        });
    }

    private interface Event {
        void to(SilkVoiceEventHandler h);
    }

    private void move(final CALL_STATE next) {
        final CALL_STATE old = state;
        state = next;
        post(new Event() {
            public void to(SilkVoiceEventHandler h) { h.notifyCallStateChanged(old, next); }
        });
    }

    public void initSDK(Context ctx, final String terminalId, String city) {
        post(new Event() {
            public void to(SilkVoiceEventHandler h) { h.SDKLog(SVSDK_LOG_LEVEL.SVSDK_LOG_INFO, "SilkVoice", "init " + terminalId); }
        });
    }

    public void setEnableBTHeadset(boolean enable) { btHeadset = enable; }

    public void login(final String userId, String mobile) {
        loggedIn = userId != null && !userId.isEmpty();
        post(new Event() {
            public void to(SilkVoiceEventHandler h) { if (loggedIn) h.loginSuccess(); else h.loginFail(SVSDK_ERR_DEF.SVSDK_ERR_LOGIN); }
        });
    }

    public void call(String number, boolean video, String caller, String requestId, String userData, String city, String ext, String type) {
        if (!loggedIn || state != CALL_STATE.IDLE) {
            post(new Event() {
                public void to(SilkVoiceEventHandler h) { h.callFail(SVSDK_ERR_DEF.SVSDK_ERR_CALL, "call refused"); }
            });
            return;
        }
        post(new Event() {
            public void to(SilkVoiceEventHandler h) { h.callSuccess(new CallInfo()); }
        });
        // Unlike a live call, which waits for the far end to answer, every accepted call here
        // moves through CALLING and RINGING to TALKING and reports a peer accept at once, whatever
        // number is given.
        move(CALL_STATE.CALLING);
        move(CALL_STATE.RINGING);
        move(CALL_STATE.TALKING);
        post(new Event() {
            public void to(SilkVoiceEventHandler h) { h.notifyPeerAccept(); }
        });
    }

    public void hangup() {
        if (state == CALL_STATE.IDLE) return;
        move(CALL_STATE.HANGUPING);
        move(CALL_STATE.IDLE);
        post(new Event() {
            public void to(SilkVoiceEventHandler h) { h.notifyCallRelease(); }
        });
    }

    public void setSpeakerOut(final boolean out) {
        post(new Event() {
            public void to(SilkVoiceEventHandler h) { h.notifySpeakerChanged(out ? 2 : 1); }
        });
    }
}
