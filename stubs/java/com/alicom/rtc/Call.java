// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): an outgoing call. The callee rings and answers on start(); stop() ends it.
package com.alicom.rtc;

public class Call {
    private static int nextId = 1;
    private final AlicomRTC rtc;
    private final VideoCallListener listener;
    private final Talk talk = new Talk("channel-" + nextId++);
    private boolean stopped, speaker, muted;

    Call(AlicomRTC rtc, String callee, VideoCallListener listener) { this.rtc = rtc; this.listener = listener; }

    /**
     * Here all four events fire back to back in one main-looper task with no remote party, while a
     * real call waits on the network between ringing and becoming active.
     */
    public void start() {
        AlicomRTC.post(new Runnable() {
            @Override
            public void run() {
                if (!rtc.available) { end(-1, "service unavailable"); return; }
                listener.onCalleeRinging(talk);
                listener.onCalleeConnecting(talk);
                listener.onConnected(talk);
                listener.onActive(talk);
            }
        });
    }

    public void stop() {
        AlicomRTC.post(new Runnable() {
            @Override
            public void run() { end(0, "hangup"); }
        });
    }

    private void end(int code, String msg) {
        if (stopped) return;
        stopped = true;
        listener.onStoppping(code, msg, talk);
        listener.onStopped(code, msg, talk);
    }

    public void sendDtmfData(String data) {}

    public void speakerOn(boolean on) { speaker = on; }

    public void muteLocalAudio() { muted = true; }

    public void unmuteLocalAudio() { muted = false; }
}
