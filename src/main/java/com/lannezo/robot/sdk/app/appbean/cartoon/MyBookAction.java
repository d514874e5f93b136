package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;

public class MyBookAction extends BaseActionData {
    public Integer status;// :绘本状态:1上架，2下架
    public String tags;
    public int pageindex;
    public int pagesize;
    public boolean encrypt;
}
