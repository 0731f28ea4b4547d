// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): a video call (never received here).
package com.alicom.rtc;

public class VideoCall extends Call {
    VideoCall() { super(null, null, null); }
}
