/*
 * Story push message sent by a teacher. The constructor fills the inherited category, album,
 * track, cover and url fields, then adds the sender's head, name and id and the class name, head
 * and id. toString serializes everything as JSON through GsonHelper.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.phone.util.GsonHelper;

public class TeacherPushStoryMsg extends BasePushStoryMsg {


    public String head;
    public String name;
    public String mineID;
    public String ClassName;
    public String Classhead;
    public String ClassID;

    /**
     * The cover argument goes into the inherited albumCover and trackid goes into trackId; the
     * last three arguments fill the capitalised class fields.
     */
    public TeacherPushStoryMsg(String categoryid, String ablumid, String trackid, String albumName, String cover, String trackName, String url, String head, String name, String mineID, String className, String classhead, String classId) {
        this.categoryid = categoryid;
        this.ablumid = ablumid;
        this.trackId = trackid;
        this.albumName = albumName;
        this.albumCover = cover;
        this.trackName = trackName;
        this.url = url;
        this.head = head;
        this.name = name;
        this.mineID = mineID;
        ClassName = className;
        Classhead = classhead;
        ClassID = classId;
    }


    @Override
    public String toString() {

        return GsonHelper.toJson(this);
    }
}
