// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk; a vendor jar that needs
// Ximalaya's servers and an app key): the answer to getAlbumList: one page of albums.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class AlbumList {
    private List<Album> albums;
    private int totalCount;
    private int totalPage;
    private int currentPage;

    public List<Album> getAlbums() {
        return albums;
    }

    @Override
    public String toString() {
        return "AlbumList [currentPage=" + currentPage + ", totalPage=" + totalPage + ", totalCount=" + totalCount
                + ", albums=" + (albums == null ? 0 : albums.size()) + "]";
    }
}
