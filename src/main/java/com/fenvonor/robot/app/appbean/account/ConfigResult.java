/*
 * Server result that adds a string-to-string parameter map to the Result base; toString shows only
 * that map, not any inherited fields.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.Map;

public class ConfigResult extends Result {

    public Map<String, String> params;

    @Override
    public String toString() {
        return "ConfigResult{" +
                "params=" + params +
                '}';
    }

}
