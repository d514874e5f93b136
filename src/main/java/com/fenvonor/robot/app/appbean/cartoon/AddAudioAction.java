/*
 * Holds a book id, type, image, url, status and an optional bookindex for an audio entry, on top
 * of BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AddAudioAction extends BaseActionData {

    public int bookid;

    public int type;

    public String image;

    public String url;

    public int status;

    public Integer bookindex;

    /**
     * Sets every field except bookindex, which stays null until it is assigned separately.
     */
    public AddAudioAction(int bookid, int type, String image, String url,int status) {
        this.bookid = bookid;
        this.type = type;
        this.image = image;
        this.url = url;
        this.status = status;
    }

}
