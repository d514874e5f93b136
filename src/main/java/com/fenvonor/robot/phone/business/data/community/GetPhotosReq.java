/*
 * Listing request that adds a time value to the base user and bucket fields.
 */
package com.fenvonor.robot.phone.business.data.community;

public class GetPhotosReq extends BasePhotosReq{

    /**
     * Stays 0 unless setTime is called.
     */
    public long time;

    public GetPhotosReq(String userid) {
        super(userid);
    }

    public void setTime(long time){
        this.time = time;
    }


    @Override
    public String toString() {
        // The parent text is followed directly by "time=", with no separator.
        return "GetPhotosReq{" +
                super.toString()+
                "time=" + time +
                '}';
    }
}
