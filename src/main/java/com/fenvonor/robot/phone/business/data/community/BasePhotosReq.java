/*
 * Base request body for photo storage calls, with default partner and bucket values plus the user
 * id. Subclasses add the fields specific to each operation.
 */
package com.fenvonor.robot.phone.business.data.community;

public class BasePhotosReq {
    public String partner = "qiniu";
    public String bucket = "example-bucket";
    public String userid;

    public BasePhotosReq(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "BasePhotosReq{" +
                "partner='" + partner + '\'' +
                ", bucket='" + bucket + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
