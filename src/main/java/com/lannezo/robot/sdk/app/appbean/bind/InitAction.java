package com.lannezo.robot.sdk.app.appbean.bind;

import com.fenvonor.robot.app.appbean.base.ActionData;

/**
 * Body of the init (token) request.
 */
public class InitAction extends ActionData {
    public String appsecret;
}
