package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;

public class AddMyBookAction extends BaseActionData {
    public String bookid;
    public String selectfrom;
}
