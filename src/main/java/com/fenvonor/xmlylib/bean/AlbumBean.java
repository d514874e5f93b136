/*
 * Serializable album model holding a title, description, cover, tag, episode total and id, plus a
 * list of TrackBean entries, a position and flags. Track search wraps each single hit in one of
 * these and fills only tracks.
 */
package com.fenvonor.xmlylib.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumBean implements Serializable {
    private String albumTitle;// 标题


    //音频来源的标识
    public static final int OURSEVERPROVIDER = 0;
    public static final int XMLYPROVIDER = 1;


    /**
     * This defaults to XMLYPROVIDER, so a bean built with the no-arg constructor reports
     * IsXmlyProvider true until setProvider changes it.
     */
    private int provider = XMLYPROVIDER;

    private int position;

    public int getPosition() {
        return position;

    }


    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    private String Tag;//标签
    private int totalSum;// 总集数

    public int getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public boolean IsXmlyProvider() {
        return provider == XMLYPROVIDER;
    }

    private boolean isDoolBaCur = false;
    public boolean GetIsDoolBaCur() {
        return this.isDoolBaCur;
    }

    public void setIsDoolBaCur(boolean isDoolBaCur) {
        this.isDoolBaCur = isDoolBaCur;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setAlbumDesc(String albumdesc){
        this.albumdesc = albumdesc;
    }

    public String getAlbumDesc(){
        return this.albumdesc;
    }


    private String  albumdesc;


    // 封面
    private String icon;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setAlbumID(String albumID) {
        AlbumID = albumID;
    }

    public String getAlbumID() {
        return AlbumID;
    }

    // id
    private String AlbumID;

    /**
     * The constructor leaves this public list null, so any code that builds the bean must assign a
     * list before adding tracks, as searchTracks does.
     */
    public List<TrackBean> tracks;

    private String Categoty;

    public AlbumBean() {

    }



    @Override
    public String toString() {
        // Only the id and title appear; with id 42 and title Song the result is "AlbumID
        // 42albumTitle   Song".
        return "AlbumID  " + AlbumID +  "albumTitle   "+albumTitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
