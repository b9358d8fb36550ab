package com.dorvono.dorvono.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlHostConfigTest {
    @Test
    public void environmentKeyPicksItsHosts() {
        UrlHostConfig.init("debug");
        assertEquals("http://linkapi.dev.apihub.example/api/v1/", UrlHostConfig.LINK_URL);
        UrlHostConfig.init("release");
        assertEquals("https://gateway.apihub.example/link/v1/", UrlHostConfig.LINK_URL);
    }
}
