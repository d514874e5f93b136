package com.lannezo.robot.sdk.app.config;

import com.lannezo.robot.sdk.phone.core.utils.ChannelUtils;

/**
 * Root of the sample/log server (check images and logs are posted to rootUrl + "/sample/log").
 */
public class ServerConfig {
    public static String rootUrl = ChannelUtils.getRootUrl();
}
