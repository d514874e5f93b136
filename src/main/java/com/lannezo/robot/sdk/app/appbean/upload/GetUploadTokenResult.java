package com.lannezo.robot.sdk.app.appbean.upload;

import com.fenvonor.robot.app.appbean.base.Result;

/**
 * Upload token, its lifetime and the public url head of the uploaded files.
 */
public class GetUploadTokenResult extends Result {
    public String uploadtoken;
    public Long expires;
    public String url;
}
