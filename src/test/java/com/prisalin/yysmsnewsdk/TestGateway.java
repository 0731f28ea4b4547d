package com.prisalin.yysmsnewsdk;

import gateway.GatewayServer;

/** The gateway stand-in on the port that src/test/resources/sms_config.properties names; one per test run. */
public class TestGateway {
    public static final String URL = "http://127.0.0.1:18089/gateway/interface";
    private static GatewayServer server;

    public static synchronized GatewayServer get() {
        if (server == null) server = GatewayServer.start(18089);
        return server;
    }
}
