// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk; a vendor jar that needs
// Ximalaya's servers and an app key): one album.
package com.ximalaya.ting.android.opensdk.model.album;

public class Album {
    private long id;
    private String albumTitle;
    private String albumIntro;
    private String coverUrlMiddle;
    private long includeTrackCount;

    public long getId() {
        return id;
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

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }
}
