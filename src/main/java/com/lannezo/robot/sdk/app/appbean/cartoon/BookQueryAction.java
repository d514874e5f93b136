package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;

public class BookQueryAction extends BaseActionData {
    public boolean match;
    public String name;
    public boolean encrypt;
    public String feaversion;
}
