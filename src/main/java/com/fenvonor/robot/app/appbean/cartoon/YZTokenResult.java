/*
 * Standalone response, not a Result subclass, with code, msg and a nested DataBean of cookie and
 * token strings.
 */
package com.fenvonor.robot.app.appbean.cartoon;

public class YZTokenResult {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String cookie_key;
        public String cookie_value;
        public String access_token;
    }
}
