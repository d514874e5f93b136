/*
 * Declares the request operations that the facade and its implementation share; every method
 * returns void and delivers results only through the callback given to setCallback.
 */
package com.fenvonor.xmlylib.api;

import android.content.Context;

import java.util.Map;

public interface XmlyApi {
    public void init(Context context, String appKey);
    public void setCallback(ResultCallback callback);
    public void getTracks(Map<String,String> reqParams );
    public void getCategories(Map<String,String> reqParams);
    public void getTags(Map<String,String> reqParams);
    public void getAlbums(Map<String,String> reqParams);

    void searchAlbums(String newText, String categoryId, int page, int count);

    void searchTracks(String newText, String categoryId, int page, int count);
}
