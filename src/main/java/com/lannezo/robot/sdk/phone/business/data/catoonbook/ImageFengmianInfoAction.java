package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;

/**
 * Body of the query of the covers of books by name.
 */
public class ImageFengmianInfoAction extends BaseActionData {
    public String name;
    public boolean encrypt;
}
