/*
 * Request data for a paged book listing, filtered by an optional status and tags.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class MyBookAction extends BaseActionData {
    public Integer status;// :绘本状态:1上架，2下架
    public String tags;



    public int pageindex;
    public int pagesize;
}
