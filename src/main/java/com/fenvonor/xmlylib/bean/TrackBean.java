/*
 * Serializable track model that is filled through setters or built from an SDK Track, which it
 * keeps so a play URL can be resolved later. It treats the stored duration as seconds and formats
 * it as minutes and seconds. It also carries public mutable flags for playing, pushed and
 * collected state.
 */
package com.fenvonor.xmlylib.bean;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.Serializable;

public class TrackBean implements Serializable {
    public boolean isPushed = false;

    private int ordernum;

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    private String url;
    public boolean isPlaying = false;
    /**
     * Only the Track constructor sets this; it stays null for beans built with setters, so for
     * those getPlayUrl relies on url alone.
     */
    private Track  track;
    public void setName(String name) {
        this.name = name;
    }

    public TrackBean() {

    }

    /**
     * Copies the title, duration, album id and data id out of the Track and turns the numeric ids
     * into strings; the track's album must be non-null, because getAlbum's result is dereferenced.
     */
    public TrackBean(Track track) {
        this.track = track;
        this.name = track.getTrackTitle();
        this.duration = track.getDuration();
        this.albumID = "" + track.getAlbum().getAlbumId();
        this.id = ""+track.getDataId();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Under 60 it returns the seconds followed by a double quote, so 45 gives 45"; otherwise it
     * gives minutes, an apostrophe, then the seconds padded to two digits, so 125 gives 2'05".
     */
    public String getDuration() {
        return duration >= 60 ? "" + (duration / 60) + "'" + (duration % 60 < 10 ? "0" + (duration % 60) + "\"" : (duration % 60) + "\"") : duration + "\"";
    }

    public  Track getTrack(){
       return track;
    }


    public String getAlbumID() {
        return albumID;
    }

    public String getCategoryID() {
        return categoryID;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public boolean iscollected;

    private String name;

    private int duration;//时长


    private String albumID;  // 专辑id
    private String id;   // trackid

    private String categoryID; //	类目ID

    private String tag;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTag() {
        return tag;
    }

    public int getPos() {
        return pos;
    }

    private int pos;

    @Override
    public String toString() {
        return "TrackBean{" +
                ", name='" + name + '\'' +
                ", pos=" + pos +
                ", albumID='" + albumID + '\'' +
                ", iscollected=" + iscollected +
                ", id='" + id + '\'' +
                ", categoryID='" + categoryID + '\'' +
                '}';
    }


    /**
     * Prefers an explicitly set url, otherwise tries the Track's URLs in the order 24 M4A, 32, 64,
     * 64 M4A and takes the first non-empty one; it returns null when none exists or there is no
     * Track.
     */
    public String getPlayUrl() {
        String playUrl = null;
        if (!TextUtils.isEmpty(getUrl())) {

            playUrl = getUrl();

        } else if (track != null) {
            if (!TextUtils.isEmpty(track.getPlayUrl24M4a())) {
                playUrl = track.getPlayUrl24M4a();

            } else if (!TextUtils.isEmpty(track.getPlayUrl32())) {
                playUrl = track.getPlayUrl32();


            } else if (!TextUtils.isEmpty(track.getPlayUrl64())) {
                playUrl = track.getPlayUrl64();

            } else if (!TextUtils.isEmpty(track.getPlayUrl64M4a()))
            {
                playUrl = track.getPlayUrl64M4a();


            }
        }

        return playUrl;
    }


}
