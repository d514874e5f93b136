package com.fenvonor.xmlylib.bean;

import java.util.List;

public class MyAlbumList {
    private List<AlbumBean> albums;

    public List<AlbumBean> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumBean> albums) {
        this.albums = albums;
    }

    @Override
    public String toString() {
        return "MyAlbumList{" +
                "albums=" + albums +
                '}';
    }
}
