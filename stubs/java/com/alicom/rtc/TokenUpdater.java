// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): supplies tokens on request.
package com.alicom.rtc;

public interface TokenUpdater {
    void updateToken(TokenHandler handler);

    interface TokenHandler {
        void setToken(Token token);
    }
}
