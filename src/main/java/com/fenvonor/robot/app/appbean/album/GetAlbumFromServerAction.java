/*
 * Paged action payload with a string category id, a page index and a page size.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetAlbumFromServerAction extends BaseActionData {
    public String categoryid;
    public int pageindex;
    public int pagesize;
}
