/*
 * Paged action payload whose categoryid is an int, unlike the string ids in the sibling album
 * actions.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetCollectionFromServerAction extends BaseActionData {
    public int categoryid;
    public int pageindex;
    public int pagesize;
}
