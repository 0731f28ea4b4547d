// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): service events.
package com.alicom.rtc;

public interface ServiceListener {
    void onServiceAvailable();

    void onServiceUnavailable(int code, String msg);

    void onServiceIdle();

    void onReceivingAudioCall(Call call);

    void onReceivingVideoCall(VideoCall call);
}
