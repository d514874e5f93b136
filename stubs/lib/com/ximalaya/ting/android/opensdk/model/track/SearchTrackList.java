// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk; a vendor jar that needs
// Ximalaya's servers and an app key): the answer to getSearchedTracks: one page of found tracks.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class SearchTrackList {
    private List<Track> tracks;
    private int totalCount;
    private int totalPage;
    private int currentPage;

    public List<Track> getTracks() {
        return tracks;
    }
}
