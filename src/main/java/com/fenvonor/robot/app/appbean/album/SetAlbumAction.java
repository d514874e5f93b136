/*
 * Action payload setting a category by string id and integer, with curclassid, curclassname and
 * provider; ALBUM_PROVIDER holds one fixed provider value.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class SetAlbumAction extends BaseActionData {
    public String categoryid;
    public int category;
    public String curclassid;
    public String curclassname;
    public String provider;
    public static final String ALBUM_PROVIDER = "ximalaya";
}
