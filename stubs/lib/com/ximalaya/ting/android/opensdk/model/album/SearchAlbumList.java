// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk; a vendor jar that needs
// Ximalaya's servers and an app key): the answer to getSearchedAlbums: one page of found albums.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class SearchAlbumList {
    private List<Album> albums;
    private int totalCount;
    private int totalPage;
    private int currentPage;

    public List<Album> getAlbums() {
        return albums;
    }
}
