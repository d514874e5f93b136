/*
 * Holds string audioid and bookid values plus pageindex and pagesize, on top of BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AudioDetailAction extends BaseActionData {

    public String audioid;

    public String bookid;

    public int pageindex;

    public int pagesize;
}
