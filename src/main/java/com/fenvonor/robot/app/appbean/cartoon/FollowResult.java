/*
 * Result describing one followed or following party: place, image, name, distance, org flag, group
 * id, time, follow state, user id, book count and follow count.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class FollowResult extends Result {
    public String address;
    public String image;
    public String name;
    public Integer distance;
    public boolean isorg;
    public String groupid;
    public long time;
    public boolean isfollow;
    public Integer userid;

    public Integer booknum;

    public int follows;
}
