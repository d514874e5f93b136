package com.lannezo.robot.sdk.app.appbean.upload;

import com.fenvonor.robot.app.appbean.base.ActionData;

/**
 * Asks for an upload token of a storage partner for one kind of file; exactly one of userid and
 * hardwareid is set.
 */
public class GetUploadTokenAction extends ActionData {
    public String userid;
    public String partner;
    public String type;
    public String hardwareid;
}
