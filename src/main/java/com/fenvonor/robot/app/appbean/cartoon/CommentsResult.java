/*
 * Result describing one comment: author id, image and name, comment id, time, text, the
 * commentee's name and a group id.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class CommentsResult extends Result {
    public Integer userid;
    public String image;
    public String name;
    public Integer commentid;
    public long time;
    public String content;
    public String commenteename;
    public String groupid;

}
