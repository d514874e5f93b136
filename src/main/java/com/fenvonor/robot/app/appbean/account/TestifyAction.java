/*
 * Request payload that adds only a mobile number to ActionData's fields.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.ActionData;

import java.io.Serializable;

/**
 * @ClassName TestifyAction
 */
public class TestifyAction extends ActionData implements Serializable {

    public String mobile;
}
