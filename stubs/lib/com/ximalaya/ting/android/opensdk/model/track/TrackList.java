// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk; a vendor jar that needs
// Ximalaya's servers and an app key): the answer to getTracks: one page of an album's tracks with the album's details.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class TrackList {
    private long albumId;
    private String albumTitle;
    private String albumIntro;
    private String coverUrlMiddle;
    private List<Track> tracks;
    private int totalCount;
    private int totalPage;
    private int currentPage;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    @Override
    public String toString() {
        return "TrackList [albumId=" + albumId + ", albumTitle=" + albumTitle + ", currentPage=" + currentPage
                + ", totalPage=" + totalPage + ", totalCount=" + totalCount + ", tracks=" + (tracks == null ? 0 : tracks.size()) + "]";
    }
}
