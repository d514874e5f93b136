package com.fenvonor.robot.app.appbean.upload;

import com.fenvonor.robot.app.appbean.base.Result;

/**
 * The upload token, its lifetime in seconds and the url head of uploaded files.
 */
public class GetUploadTokenResult extends Result {
    public String uploadtoken;
    public Integer expires;
    public String url;
}
