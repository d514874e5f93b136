/*
 * Paged search payload with a category id, an album name and an integer type, plus page index and
 * page size.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class SearchAlbumFromServerAction extends BaseActionData {

    public String categoryid;
    // 专辑名称
    public String name;
    public int type;
    // 页签
    public int pageindex;
    // 每页条数
    public int pagesize;

}
