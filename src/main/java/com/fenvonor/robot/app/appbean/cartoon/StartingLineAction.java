/*
 * Paging request whose two int fields default to 0 when unset.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class StartingLineAction extends BaseActionData {

    public int pageindex;
    public int pagesize;
}
