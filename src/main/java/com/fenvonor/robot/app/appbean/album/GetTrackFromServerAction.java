/*
 * Paged action payload naming a string album id and category id, with page index and page size.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetTrackFromServerAction extends BaseActionData {
    public String albumid;
    public String categoryid;
    public int pageindex;
    public int pagesize;
}
