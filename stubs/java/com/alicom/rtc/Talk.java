// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): one call leg.
package com.alicom.rtc;

public class Talk {
    private final String channelId;

    Talk(String channelId) { this.channelId = channelId; }

    public String getChannelId() { return channelId; }
}
