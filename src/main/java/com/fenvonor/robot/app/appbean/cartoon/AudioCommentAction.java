/*
 * Carries a comment's text, the author's name and image, the target audio and book ids, and the
 * commentee and comment ids, on top of BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AudioCommentAction extends BaseActionData {
    public int commenteeid;

    public String commenteename;

    public int audioid;

    public int commentid;

    public String image;

    public String name;

    public int bookid;

    public String content;
}
