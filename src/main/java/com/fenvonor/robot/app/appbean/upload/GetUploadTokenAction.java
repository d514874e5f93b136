package com.fenvonor.robot.app.appbean.upload;

import com.fenvonor.robot.app.appbean.base.ActionData;

/**
 * Asks for an upload token: for a user (userid) or a robot (hardwareid), for one file type.
 */
public class GetUploadTokenAction extends ActionData {
    public Integer userid;
    public Integer hardwareid;
    public String type;
    public String partner;
}
