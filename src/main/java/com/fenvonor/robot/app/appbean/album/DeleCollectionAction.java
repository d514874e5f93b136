/*
 * Action payload with a category id and album and story selections, each held as a single string.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class DeleCollectionAction extends BaseActionData {
    public String categoryid;
    public String albums;

    public String storys;
}
