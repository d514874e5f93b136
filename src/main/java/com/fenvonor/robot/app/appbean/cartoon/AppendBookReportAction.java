/*
 * Adds a single year string to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AppendBookReportAction extends BaseActionData {
    public String year;
}
