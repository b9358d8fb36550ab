package com.alvevan.loop.testing;

import com.dorvono.dorvono.config.UrlHostConfig;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The stand-in server for tests: started once per test run on a free port of this machine, pointed at
 * through the setting loop.server; each get() gives it back with its data as in stubs/server/data.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        try {
            if (server == null) {
                server = StubServer.start(0);
                System.setProperty("loop.server", server.url());
            } else {
                server.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UrlHostConfig.init("release");
        return server;
    }
}
