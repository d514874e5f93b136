/*
 * Request data for a comment: share id, text, an optional boxed comment id and an isorg flag.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class CommentAction extends BaseActionData {

    public String shareid;
    public String content;
    public Integer commentid;
    public boolean isorg;
}
