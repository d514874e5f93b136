/*
 * Result of organization registration that adds the new user id and token to Result; toString
 * prints both values, with the token in quotes.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;

/**
 * 机构注册结果
 * @ClassName RegOrgResult
 */
public class RegOrgResult extends Result implements Serializable {
    public Integer userid;
    public String token;

    @Override
    public String toString() {
        return "RegResult{" +
                "userid=" + userid +
                ", token='" + token + '\'' +
                '}';
    }

}
