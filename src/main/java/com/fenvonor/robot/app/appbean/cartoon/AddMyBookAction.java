/*
 * Adds a bookid string and a selectfrom string to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AddMyBookAction extends BaseActionData {
    public String bookid;

    public String selectfrom;
}
