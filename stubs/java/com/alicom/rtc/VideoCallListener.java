// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): call events.
package com.alicom.rtc;

public interface VideoCallListener {
    void onCalleeRinging(Talk talk);

    void onCalleeConnecting(Talk talk);

    void onActive(Talk talk);

    void onDtmfData(String data, long timestamps, Talk talk);

    void onCameraSwitchDone(boolean success);

    void onConnected(Talk talk);

    void onPeerVideoModeChanged(boolean videoEnabled, Talk talk);

    void onAudioFirstReceived();

    void onParticipantVideoAdded(Participant participant, Talk talk);

    void onParticipantVideoRemoved(Participant participant, Talk talk);

    void onMediaStatistics(MonitorStats stats, Talk talk);

    void onNetworkQuality(int quality, Talk talk);

    void onStoppping(int code, String msg, Talk talk);

    void onStopped(int code, String msg, Talk talk);
}
