/*
 * Immutable pair of a title string and an untyped payload; both are set once in the constructor,
 * and content may be any object, including null.
 */
package com.prisalin.sms_sdk.msg.util;

/**
 * EventBus 消息：标题 + 内容
 */
public class MessageEvent {
    private final String title;
    private final Object content;

    public MessageEvent(String title, Object content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public Object getContent() {
        return content;
    }
}
