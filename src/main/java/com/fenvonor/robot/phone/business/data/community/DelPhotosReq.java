/*
 * Delete request that collects file names into one comma-separated string.
 */
package com.fenvonor.robot.phone.business.data.community;

public class DelPhotosReq extends BasePhotosReq {
    private String filenames;

    public DelPhotosReq(String userid) {
        super(userid);
    }

    // 以逗号分隔追加文件名
    public void addFile(String filename){
        // Calling addFile("a") then addFile("b") gives "a,b". The first call sets the value
        // without a leading comma.
        filenames = filenames == null ? filename : filenames + ","+filename;
    }
}
