/*
 * Exposes one lazily created facade over an XmlyApiImpl, passing each XmlyApi call to it
 * unchanged. Callers get it through getInstance, register a ResultCallback, then issue requests.
 * Results come back asynchronously on that callback rather than as return values.
 */
package com.fenvonor.xmlylib;

import android.content.Context;

import com.fenvonor.xmlylib.api.ResultCallback;
import com.fenvonor.xmlylib.api.XmlyApi;
import com.fenvonor.xmlylib.provider.XmlyApiImpl;

import java.util.Map;

public class XmlyManager implements XmlyApi {

    private static XmlyManager instance;
    XmlyApi delegate;

    private XmlyManager(XmlyApiImpl delegate) {
        this.delegate = delegate;
    }

    public static XmlyManager getInstance() {
        // The instance is built on the first getInstance call and reused afterwards, so every
        // caller shares one delegate and its single registered callback.
        if (instance == null) {
            instance = new XmlyManager(new XmlyApiImpl());
        }
        return instance;
    }

    @Override
    public void init(Context context, String appSecret) {
        delegate.init(context, appSecret);
    }

    @Override
    public void setCallback(ResultCallback proxy) {
        delegate.setCallback(proxy);
    }

    @Override
    public void getTracks(Map<String, String> reqParams) {
        delegate.getTracks(reqParams);
    }

    @Override
    public void getCategories(Map<String, String> reqParams) {
        delegate.getCategories(reqParams);
    }

    @Override
    public void getTags(Map<String, String> reqParams) {
        delegate.getTags(reqParams);
    }

    @Override
    public void getAlbums(Map<String, String> reqParams) {
        delegate.getAlbums(reqParams);
    }

    @Override
    public void searchAlbums(String key, String categoryId, int page, int count) {

        delegate.searchAlbums(key, categoryId, page, count);
    }

    @Override
    public void searchTracks(String key, String categoryId, int page, int count) {
        delegate.searchTracks(key, categoryId, page, count);
    }

}
