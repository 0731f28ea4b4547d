package com.prisalin.yysmsnewsdk;

import gateway.GatewayServer;

/** The gateway stand-in on the port that src/test/resources/sms_config.properties names; one per test run.
 *  Robolectric loads this class once per sandbox (tests of another configuration, e.g. @GraphicsMode NATIVE, get their own):
 *  only the first copy starts the server; the others return null and talk to that same server. */
public class TestGateway {
    public static final String URL = "http://127.0.0.1:18089/gateway/interface";
    private static GatewayServer server;

    public static synchronized GatewayServer get() {
        if (server == null && System.getProperty("test.gateway") == null) {
            server = GatewayServer.start(18089);
            System.setProperty("test.gateway", URL);
        }
        return server;
    }
}
