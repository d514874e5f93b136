/*
 * Paged request covering the time range from starttime to endtime, as long values.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ReadDayAction  extends  BaseActionData{

    public long starttime;
    public long endtime;

    public int pagesize;
    public int pageindex;
}
