/*
 * Checks that UrlHostConfig.init chooses hosts by environment key. When the loop.server system
 * property is set, it replaces the scheme and host while keeping the path. The property's prior
 * value is captured per test instance and put back afterwards.
 */
package com.dorvono.dorvono.config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class UrlHostConfigTest {
    /**
     * Captured when the instance is created, before the test touches it. JUnit creates a fresh
     * instance for each test.
     */
    private final String setting = System.getProperty("loop.server");

    @After
    public void restoreTheSetting() {
        // A null original must be cleared, not set, because System.setProperty rejects null
        // values.
        if (setting == null) System.clearProperty("loop.server");
        else System.setProperty("loop.server", setting);
    }

    @Test
    public void environmentKeyPicksItsHostsAndTheSettingPointsThemAtThisMachine() {
        System.clearProperty("loop.server");
        UrlHostConfig.init("debug");
        assertEquals("http://linkapi.dev.apihub.example/api/v1/", UrlHostConfig.LINK_URL);
        UrlHostConfig.init("release");
        assertEquals("https://gateway.apihub.example/link/v1/", UrlHostConfig.LINK_URL);
        System.setProperty("loop.server", "http://127.0.0.1:8080");
        UrlHostConfig.init("release");
        assertEquals("http://127.0.0.1:8080/link/v1/", UrlHostConfig.LINK_URL);
        assertEquals("http://127.0.0.1:8080/", UrlHostConfig.TOP_SALES_URL);
    }
}
