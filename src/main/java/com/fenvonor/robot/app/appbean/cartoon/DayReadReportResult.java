/*
 * Result whose readrecord list reuses HomePageResult.Book for each entry.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class DayReadReportResult extends Result {
    public List<HomePageResult.Book> readrecord;
}
