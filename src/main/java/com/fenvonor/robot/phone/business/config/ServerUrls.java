/*
 * Picks the server base address from the dev-server check when the interface loads, and builds the
 * search address by appending the search path to it.
 */
package com.fenvonor.robot.phone.business.config;

import com.fenvonor.robot.phone.util.AppChannelUtil;

public interface ServerUrls
{
    
    /**
     * 服务器基地址
     */
    public static final String BASE_URL = AppChannelUtil.isDevServer() ? "http://192.168.199.224:8083" : "http://203.0.113.10:8083";

    /**
     * 搜索地址
     */
    public static final String SEARCH_URL = BASE_URL + "/search/";
}
