/*
 * Result for a page of tracks with image, update time and collected flag. refresh derives three
 * parallel lists of ids, urls and order numbers from storys, and marks the end when a page comes
 * back empty.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.xmlylib.bean.TrackBean;

import java.util.ArrayList;
import java.util.List;

public class FavTrackList extends Result {
    public String image;
    public long updatetime;
    public boolean iscollected;
    public List<TrackBean> storys;

    /**
     * Filled only by refresh, where entry i of idList, urlList and indexList always comes from the
     * same track, storys[i].
     */
    public ArrayList<String> idList;
    public ArrayList<String> urlList;
    public ArrayList<Integer> indexList;

    /**
     * Once set it stays true, because refresh sets it on an empty list but never clears it.
     */
    public boolean isEnd = false;

    @Override
    public String toString() {
        return "FavTrackList{" +
                "iscollected=" + iscollected +
                ", storys=" + storys +
                ", idList=" + idList +
                ", urlList=" + urlList +
                ", indexList=" + indexList +
                ", isEnd=" + isEnd +
                '}';
    }

    /**
     * Call after storys is replaced; a null storys leaves all three lists and isEnd untouched.
     */
    public void refresh() {
        if (storys != null) {
            if (storys.size() == 0) {
                isEnd = true;
            }
            // Existing lists are cleared and reused rather than replaced, so any code holding
            // these references sees the new contents.
            if (idList != null) {
                idList.clear();
            } else {
                idList = new ArrayList<>();
            }
            if (urlList != null) {
                urlList.clear();
            } else {
                urlList = new ArrayList<>();
            }
            if (indexList != null) {
                indexList.clear();
            } else {
                indexList = new ArrayList<>();
            }
            // For example, tracks with order numbers 3 and 4 give an indexList of [3, 4], in
            // storys order.
            for (TrackBean track : storys) {
                idList.add(track.getId());
                urlList.add(track.getUrl());
                indexList.add(track.getOrdernum());
            }
        }
    }
}
