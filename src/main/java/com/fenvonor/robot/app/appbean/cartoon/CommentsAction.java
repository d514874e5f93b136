/*
 * Paged request tied to one share id; the boxed page index and size may stay null.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class CommentsAction extends BaseActionData {
    public String shareid;

    public Integer pageindex;
    public Integer pagesize;
}
