/*
 * Listing response with the partner, the bucket and the file entries returned.
 */
package com.fenvonor.robot.phone.business.data.community;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;

import java.util.List;

public class GetPhotosRsp extends SimpleResponse {

    public String partner;
    public String bucket;
    public List<ImageInfos> files;

}
