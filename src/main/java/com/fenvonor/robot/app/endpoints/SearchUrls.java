/*
 * Search base URL, with the server picked once by AppChannelUtil.isLocalDebug().
 */
package com.fenvonor.robot.app.endpoints;

import com.fenvonor.robot.phone.util.AppChannelUtil;

public interface SearchUrls {
    String serverRoot = AppChannelUtil.isLocalDebug() ?
            "http://192.168.199.224:8083" :
            "http://203.0.113.12:8083";

    String searchPath = serverRoot+"/search/";
}
