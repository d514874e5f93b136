package com.fenvonor.robot.app.appbean.readcard;

/**
 * The card service's OAuth token reply.
 */
public class User extends Result {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
