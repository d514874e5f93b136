package com.fenvonor.robot.app.appbean.account;

import java.io.Serializable;

/**
 * Story fields shared by PushStoryMsg and TeacherPushStoryMsg; toString gives the message text.
 */
public class BasePushStoryMsg implements Serializable {
    public String url;
    public String trackId;
    public String trackName;
    public String categoryid;
    public String ablumid;
    public String albumName;
    public String albumCover;
    public Integer position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public Integer getPosition() {
        return position;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getAblumid() {
        return ablumid;
    }

    public void setAblumid(String ablumid) {
        this.ablumid = ablumid;
    }
}
