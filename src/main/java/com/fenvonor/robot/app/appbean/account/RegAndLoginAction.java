/*
 * Request payload that adds a mobile number, a verification code and a password to ActionData's
 * fields.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.ActionData;

import java.io.Serializable;

/**
 * @ClassName RegAndLoginAction
 */
public class RegAndLoginAction extends ActionData implements Serializable {

    public String mobile;
    public String verifycode;
    public String password;
}
