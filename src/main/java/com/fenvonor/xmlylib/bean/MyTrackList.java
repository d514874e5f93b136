/*
 * Holds one album's cover, id, description, title and track list for display.
 */
package com.fenvonor.xmlylib.bean;

import java.util.List;

public class MyTrackList {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String albumID;

    public String getAlbumID() {
        return albumID;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTracks(List<TrackBean> list) {
        this.tracks = list;
    }

    public List<TrackBean> getTracks() {
        return tracks;
    }

    private String albumTitle;

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    /**
     * This is the only setter for albumID, and it converts the int to its decimal string, so 1024
     * is stored as "1024"; getAlbumID returns null until it is called.
     */
    public void setalbumID(int i) {
        albumID = "" + i;
    }

    private List<TrackBean> tracks;

}
