/*
 * Holds one immutable event code, set at construction, that identifies the event.
 */
package com.prisalin.sms_sdk.msg.db;

/**
 * EventBus 事件，按 eventCode 区分（如 "refreshClock"）
 */
public class EventCenter<T> {
    private final String eventCode;

    public EventCenter(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }
}
