/*
 * Implements the request operations on top of the SDK's CommonRequest and turns each asynchronous
 * response into library beans. Each request registers an anonymous IDataCallBack: onSuccess maps
 * the SDK result through ResultMapper, and onError forwards the code and message. Both send to the
 * single shared callback field. init initializes the SDK with the context and app key before any
 * requests. Results are not delivered while no callback is set, and because the field is read only
 * when a reply arrives, a callback swapped mid-flight receives earlier requests' results.
 */
package com.fenvonor.xmlylib.provider;

import android.content.Context;

import com.fenvonor.base.log.Logger;
import com.fenvonor.xmlylib.api.ResultCallback;
import com.fenvonor.xmlylib.api.XmlyApi;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.fenvonor.xmlylib.bean.MyAlbumList;
import com.fenvonor.xmlylib.bean.TrackBean;
import com.fenvonor.xmlylib.mapper.ResultMapper;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XmlyApiImpl implements XmlyApi {
    private CommonRequest request;
/**
 * Every response handler reads this at delivery time instead of capturing it per request, so all
 * outstanding requests report to whichever receiver is current when each reply comes back.
 */
ResultCallback callback;
    @Override
    public void init(Context context, String appKey) {

        request = CommonRequest.getInstanse();
        request.init(context, appKey);

    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getTracks(Map<String, String> req) {
        Logger.log("story", "xmly getTracks requset:" + req);
        // The SDK runs the query asynchronously and answers with a TrackList, so this method
        // returns at once without a result.
        CommonRequest.getTracks(req, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList result) {
                handleTracks(result);
            }

            private void handleTracks(TrackList result) {
                Logger.log("story", "xmly getTracks:" + result);
                if (callback != null) {
                    // ResultMapper converts the SDK TrackList before it reaches the receiver; if
                    // the callback is null, the result is logged and then dropped.
                    callback.getOK(ResultMapper.map(result));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // The SDK error code and message pass through unchanged, so the receiver sees the
                // SDK's own codes and not library-defined ones.
                Logger.log("story", "xmly getTracks error:" + error + ";msg:" + errorMsg);
                if (callback != null) {
                    callback.getFail(error, errorMsg);
                }
            }
        });
    }

    @Override
    public void getAlbums(Map<String, String> reqParams) {

        // Parameters go to the SDK exactly as supplied, with no keys added or checked here, unlike
        // the search methods, which build their own map.
        CommonRequest.getAlbumList(reqParams, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList result) {

                handleAlbums(result);
            }

            private void handleAlbums(AlbumList result) {
                Logger.log("albums", result.toString());
                if (callback != null) {
                    callback.getOK(ResultMapper.map(result));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (callback != null) {
                    callback.getFail(error, errorMsg);
                }
            }
        });
    }

    @Override
    public void getCategories(Map<String, String> reqParams) {

        // On success the CategoryList is mapped and delivered; on error the SDK code and message
        // are forwarded.
        CommonRequest.getCategories(reqParams, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(CategoryList result) {
                handleCategories(result);
            }

            private void handleCategories(CategoryList result) {
                if (callback != null) {
                    callback.getOK(ResultMapper.map(result));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (callback != null) {
                    callback.getFail(error, errorMsg);
                }
            }
        });
    }

    @Override
    public void getTags(Map<String, String> reqParams) {
        // Tag lists take the same path and are mapped through ResultMapper's TagList overload.
        CommonRequest.getTags(reqParams, new IDataCallBack<TagList>() {
            @Override
            public void onSuccess(TagList result) {
                handleTags(result);
            }

            private void handleTags(TagList result) {
                if (callback != null) {
                    callback.getOK(ResultMapper.map(result));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (callback != null) {
                    callback.getFail(error, errorMsg);
                }
            }
        });
    }

    @Override
    public void searchAlbums(String key, String categoryId, int page, int count) {


        // Builds the search query from the arguments: q holds the keyword and category_id the
        // category, and page and count become decimal strings, so page 2 with count 20 sends "2"
        // and "20".
        Map<String, String> params = new HashMap<>();
        params.put("q", key);
        params.put("category_id", categoryId);
        params.put("count", count + "");
        params.put("page", page + "");



        CommonRequest.getSearchedAlbums(params, new IDataCallBack<SearchAlbumList>() {
            @Override
            public void onSuccess(SearchAlbumList result) {
                handleSearchAlbums(result);
            }

            private void handleSearchAlbums(SearchAlbumList result) {
                Logger.log("http", "get getSearchAlbums is ok ,is sucess .. " + result);

                if (callback != null) {

                    // Album hits are mapped directly by ResultMapper, whereas searchTracks
                    // regroups its hits.
                    callback.getOK(ResultMapper.map(result));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                Logger.log("http", "xmly getSearchAlbums error:" + error + ";msg:" + errorMsg);
                if (callback != null) {
                    callback.getFail(error, errorMsg);
                }
            }
        });
    }


    @Override
    public void searchTracks(String key, String categoryId, int page, int count) {


        Map<String, String> params = new HashMap<>();
        params.put("q", key);
        params.put("category_id", categoryId);
        params.put("count", count + "");
        params.put("page", page + "");

        CommonRequest.getSearchedTracks(params, new IDataCallBack<SearchTrackList>() {
            @Override
            public void onSuccess(SearchTrackList result) {


                handleSearchTracks(result);
            }

            private void handleSearchTracks(SearchTrackList result) {
                Logger.log("http", "get getSearchAlbums is ok ,is sucess .. " + result);

                // Track hits are delivered as a MyAlbumList of AlbumBeans, not as a track list, so
                // receivers handle them as albums.
                MyAlbumList albumList = new MyAlbumList();
                ArrayList<AlbumBean> albums = new ArrayList<>();
                // each found track is wrapped in an album of its own
                for (TrackBean track : ResultMapper.mapTracks(result.getTracks())) {

                    // Only tracks is filled, so title, id and icon stay null, provider keeps its
                    // XMLYPROVIDER default, and each wrapper holds exactly one track.
                    AlbumBean tb = new AlbumBean();
                    tb.tracks = new ArrayList<TrackBean>();
                    tb.tracks.add(track);
                    albums.add(tb);
                    Logger.log("xmlyf", ""+track);
                }
                albumList.setAlbums(albums);
                if (callback != null) {
                    callback.getOK(albumList);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // On failure no MyAlbumList is built, and the SDK code and message go straight to
                // the receiver.
                Logger.log("story", "xmly getTracks error:" + error + ";msg:" + errorMsg);
                if (callback != null) {
                    callback.getFail(error, errorMsg);
                }
            }
        });
    }

}
