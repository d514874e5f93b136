/*
 * Result reusing FavAlbumList.Recommend, so its album entries share that class's fields and
 * toString.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class MyCollectionFromServerResponse extends Result {
    public List<FavAlbumList.Recommend> albums;
}
