/*
 * Action data for a paged query: a type code plus a page index and a page size.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class CollSendAction extends BaseActionData {
    public int type;
    public int pageindex;
    public int pagesize;
}
