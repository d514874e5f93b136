/*
 * Hosts picked once, at class load, by AppChannelUtil.isProdEnv(). httpHost and httpsHost differ
 * only in scheme, and every page path here builds on httpHost.
 */
package com.fenvonor.robot.app.endpoints;

import com.fenvonor.robot.phone.util.AppChannelUtil;

public interface ServerUrls {
    String httpHost = AppChannelUtil.isProdEnv() ? "http://prod.backend.example" : "http://server.backend.example";
    String httpsHost = AppChannelUtil.isProdEnv() ? "https://prod.backend.example" : "https://server.backend.example";

    String tokenPath = httpHost + "/Token/";
    String planPagePath = httpHost + "/planPage/";
    String pageTokenPath = httpHost + "/pageToken/";
    String startingLinePage = httpHost + "/static/startingline.html";
    String shareFreePage = httpHost + "/static/shareFreeBook.html";
}
