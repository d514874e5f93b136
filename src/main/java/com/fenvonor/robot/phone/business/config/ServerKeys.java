/*
 * Picks the server key constant once, when the interface loads, from the app channel check.
 */
package com.fenvonor.robot.phone.business.config;

import com.fenvonor.robot.phone.util.AppChannelUtil;

public interface ServerKeys
{

    public static final String SERVER_KEY = AppChannelUtil.isDoobaChannel() ? "YOUR_SERVER_KEY_DOOBA" : "YOUR_SERVER_KEY_READER";
}
