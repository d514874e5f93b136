/*
 * Paging request where both fields are Integer, so either may be left null.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ReadReportAction extends BaseActionData {

    public Integer pageindex;
    public Integer pagesize;

}
