/*
 * Extends Result with a total count, a description and a per-month list of counts.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class AppendBookResult extends Result {
    public int appendnum;
    public List<AppendBook> appendbooks;
    public String desc;

    /**
     * Non-static, so creating one needs an enclosing AppendBookResult.
     */
    public class AppendBook{
        public String month;

        public Integer appendnum;
    }
}
