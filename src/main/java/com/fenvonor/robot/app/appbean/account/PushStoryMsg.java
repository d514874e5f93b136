/*
 * Story push message that extends BasePushStoryMsg with a refresh kind, handled and play-now
 * flags, a listen flag, and the album's display position, status, tag and type. Most accessors
 * read and write fields that BasePushStoryMsg declares, such as url, trackId, position, categoryid
 * and ablumid. toString emits the message as JSON via GsonHelper instead of listing fields by
 * hand.
 */
package com.fenvonor.robot.app.appbean.account;

import android.text.TextUtils;

import com.fenvonor.robot.phone.util.GsonHelper;

public class PushStoryMsg extends BasePushStoryMsg{
    /**
     * Holds one of the REFRESH_TYPE_* codes below; if it is never set it stays 0, which is
     * REFRESH_TYPE_POSITION.
     */
    public int refreshType;
    public static final int REFRESH_TYPE_POSITION = 0;
    public static final int REFRESH_TYPE_LIST = 1;
    public static final int REFRESH_TYPE_TRACKS_LIST = 2;
    public boolean isHandle;
    public boolean isPlayNow;

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    /**
     * True when the inherited url is null or has length zero, as TextUtils.isEmpty defines it.
     */
    public boolean isUrlEmpty() {
        return TextUtils.isEmpty(url);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }



    @Override
    public String getTrackId() {
        return trackId;
    }

    @Override
    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public boolean isListenMsg;

    /**
     * Boxed so it can be null, but it starts at -1 until a position is assigned.
     */
    public Integer albumPosition = -1;  //打开页面显示的位置
    public String playerStatus;  //播放状态
    public String tag;
    /**
     * Per the note, 1 means album and 0 means favourites; a new message starts as album.
     */
    public Integer albumType = 1;//1代表专辑 0代表收藏
    public boolean playall = false;


    public boolean isPlayall() {
        return playall;
    }

    public void setPlayall(boolean playall) {
        this.playall = playall;
    }


    /**
     * 获取播放位置
     * @return
     */
    @Override
    public Integer getPosition() {
            return position;
    }

    /**
     * Accepts a primitive int, so callers cannot pass null through this setter.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getCategoryid() {
        return categoryid;
    }

    @Override
    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    @Override
    public String getAblumid() {
        return ablumid;
    }

    @Override
    public void setAblumid(String ablumid) {
        this.ablumid = ablumid;
    }

    @Override
    public String toString() {


        // Prints the JSON form from GsonHelper.toJson rather than a field list.
        return GsonHelper.toJson(this);
    }


    /**
     * Only a getter is declared; code that sets the flag writes the public field directly.
     */
    public boolean isPlayNow() {
        return isPlayNow;
    }
}
