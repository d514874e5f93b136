package com.lannezo.robot.sdk.app.appbean.bind;

import com.fenvonor.robot.app.appbean.base.Result;

/**
 * Result of the init request: the token of the SDK's later requests.
 */
public class InitResult extends Result {
    public String access_token;
}
