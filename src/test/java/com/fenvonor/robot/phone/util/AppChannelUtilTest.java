package com.fenvonor.robot.phone.util;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The API root (ApiPaths.rootUrl) is production unless the system property names another server.
 */
public class AppChannelUtilTest {

    @After
    public void clearProperty() {
        System.clearProperty("huidu.root.url");
    }

    @Test
    public void rootUrlIsProductionUnlessTheSettingNamesAnother() {
        System.clearProperty("huidu.root.url");
        assertEquals("https://prod.backend.example", AppChannelUtil.getRootUrl());

        System.setProperty("huidu.root.url", "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123", AppChannelUtil.getRootUrl());
    }
}
