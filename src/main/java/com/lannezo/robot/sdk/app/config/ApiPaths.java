/*
 * Builds the book service's endpoint URLs by appending fixed path segments to the
 * channel-dependent root URL.
 */
package com.lannezo.robot.sdk.app.config;

import com.lannezo.robot.sdk.phone.core.utils.ChannelUtils;

public interface ApiPaths {
    /**
     * Computed once, when the interface is first initialized.
     */
    String rootUrl = ChannelUtils.getRootUrl();
    String lannezoBaseUrl = rootUrl + "/lannezo/";

    String openUrl = lannezoBaseUrl + "open";
    String bookshelfUrl = lannezoBaseUrl + "bookshelf";
    String systemUrl = lannezoBaseUrl + "system";
    String queryUrl = lannezoBaseUrl + "query";
    String fileUrl = lannezoBaseUrl + "file";
}
