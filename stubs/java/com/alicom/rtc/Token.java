// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): an access token.
package com.alicom.rtc;

public class Token {
    private final String json;

    private Token(String json) { this.json = json; }

    public static Token fromJsonString(String json) { return json == null || json.isEmpty() ? null : new Token(json); }
}
