/*
 * Singleton that fronts an external audio catalogue, the app's own story server, a sequential
 * track player and a story-push channel. Catalogue calls (albums, tracks, categories, tags,
 * search) go through the shared XmlyManager, and each one sets the result callback just before its
 * request, so the answer reaches the listener passed to that method. Server calls build an action
 * object, attach it to a Request from the base class and start a token-authenticated POST through
 * ServiceLocator. Some of these calls cache the parsed reply in a pre-OK hook before the caller's
 * callback runs. Playback keeps shared state in tracks, curCount, endId, url, mediaTricks and
 * playEndListenre: init must run first to create the SoundPlayer, and stop destroys it, so init
 * must run again before any later playback.
 */
package com.fenvonor.robot.app.biz;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.logging.android.log.AppLogger;
import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.account.BasePushStoryMsg;
import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.album.CollectionAction;
import com.fenvonor.robot.app.appbean.album.DeleCollectionAction;
import com.fenvonor.robot.app.appbean.album.FavAlbumList;
import com.fenvonor.robot.app.appbean.album.FavTrackList;
import com.fenvonor.robot.app.appbean.album.GetAlbumAction;
import com.fenvonor.robot.app.appbean.album.GetAlbumFromServerAction;
import com.fenvonor.robot.app.appbean.album.GetAlbumResponse;
import com.fenvonor.robot.app.appbean.album.GetTrackFromServerAction;
import com.fenvonor.robot.app.appbean.album.SearchAlbumFromServerAction;
import com.fenvonor.robot.app.appbean.album.SearchStoryReault;
import com.fenvonor.robot.app.appbean.album.SetAlbumAction;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.app.debug.DocMediaLog;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.business.data.push.PushMsg;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.EndCallback;
import com.fenvonor.robot.phone.util.FileUtil;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.xmlylib.XmlyConstants;
import com.fenvonor.xmlylib.XmlyManager;
import com.fenvonor.xmlylib.api.ResultCallback;
import com.fenvonor.xmlylib.bean.CategotyBean;
import com.fenvonor.xmlylib.bean.CategotyList;
import com.fenvonor.xmlylib.bean.MyTrackList;
import com.fenvonor.xmlylib.bean.TrackBean;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached only through getInstance. Request building uses getRequest and getSimpleType, which it
 * inherits from its base class.
 */
public class AlbumMangger extends BaseManager {
    public static final String NORMAL_CATEGRY = "6";
    static final String TAG = AlbumMangger.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object without
     * locking.
     */
    private static final AlbumMangger instance = new AlbumMangger();
    /**
     * Default page size for getTracks, and the divisor dubaGetAndPlay uses to split an absolute
     * track index into a page number and an offset within that page.
     */
    public static final int PAGECOUNT = 20;

    private AlbumMangger() {
        DocDownloadLog.logBook("AIChatManager is init......");
    }

    public static AlbumMangger getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two concurrent calls cannot both see a null player and create two
     * SoundPlayers. XmlyManager is initialised on every call. The player is created only while
     * mediaTricks is null, so calling init again after stop() gives a fresh player.
     */
    public synchronized void init(Context context, String appKey) {
        XmlyManager.getInstance().init(context, appKey);
        if (mediaTricks == null) {
            mediaTricks = SoundPlayer.init(context);
        }
    }

    public void getAlbum(String categoryId, String tagName, ResultCallback resultListener) {
        getAlbum(categoryId, tagName, 1, resultListener);
    }

    /**
     * Pages start at 1. The page number is sent as a decimal string, and the callback is set on
     * the shared XmlyManager just before the request is issued.
     */
    public void getAlbum(String categoryId, String tagName, int currentPage, ResultCallback resultListener) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("category_id", categoryId);//分类ID
        stringMap.put("calc_dimension", "1");
        stringMap.put("page", "" + currentPage);
        stringMap.put("tag_name", tagName);
        XmlyManager manager = XmlyManager.getInstance();
        manager.setCallback(resultListener);
        manager.getAlbums(stringMap);
    }

    public void getTracks(String albumId, ResultCallback resultListener) {
        getTracks(albumId, 1, resultListener);
    }

    /**
     * Uses PAGECOUNT (20) as the page size, which matches the paging arithmetic in dubaGetAndPlay.
     */
    public void getTracks(String albumId, int page, ResultCallback resultListener) {
        getTracks(albumId, page, PAGECOUNT, resultListener);
    }

    /**
     * Requests tracks in ascending order, so a page number and an offset within it refer to the
     * same position that dubaGetAndPlay computed from an absolute index.
     */
    public void getTracks(String albumId, int page, int count, ResultCallback resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("page", "" + page);
        params.put("count", "" + count);
        params.put("sort", "asc");
        XmlyManager manager = XmlyManager.getInstance();
        manager.setCallback(resultListener);
        manager.getTracks(params);
    }


    /**
     * Playlist state shared by setCurrentTrack, playCurrentList and stop. curCount indexes the
     * track to play next, and endId is the exclusive upper bound on that index.
     */
    private List<TrackBean> tracks;
    private int endId;
    int curCount = 0;

    /**
     * Normalises the bounds before playback. A null list forces end to 0. An end at or below zero,
     * or not above start, becomes the whole list. For example, with 25 tracks, start 3 and end 0,
     * endId becomes 25 and curCount becomes 3. A start beyond the list size resets curCount to 0.
     */
    public void setCurrentTrack(List<TrackBean> tracks, int start, int end, boolean play) {
        this.tracks = tracks;
        if (this.tracks == null) {
            end = 0;
        } else if (end <= 0 || end <= start) {
            end = this.tracks.size();
        }

        this.endId = end;
        this.curCount = this.tracks == null || start > this.tracks.size() ? 0 : start;
        if (play) {
            // Starts playback before logging, so the log line shows the index at which playback
            // began, not the index after it.
            playCurrentList();
            lm("now will play:" + this.tracks + ";pos:" + curCount);
        } else {
            lm("now no play");
        }
    }

    /**
     * Leaves tracks null and does not play, so a later playCurrentList only logs that the list is
     * null.
     */
    public void clearTrack() {
        setCurrentTrack(null, 0, 0, false);
    }

    /**
     * Runs once the list index reaches endId. dubaGetAndPlay sets it, and stop() clears it only
     * when the player was playing at that moment.
     */
    private Runnable playEndListenre;
    /**
     * Package-visible player. init creates it and stop() destroys it and sets it to null, so every
     * playback method checks it for null first.
     */
    SoundPlayer mediaTricks;

    /**
     * 依次播放当前列表中的声音，列表播完时执行 playEndListenre
     */
    final void playCurrentList() {
        // Chains playback recursively. Each time the player reports the end of a track, the
        // EndCallback increments curCount and calls this method again, until curCount reaches
        // endId. For example, curCount 3 and endId 4 plays one track; its end makes curCount 4,
        // and then the end listener runs.
        if (tracks != null && tracks.size() > 0) {
            if (curCount >= endId) {
                lm("playCurrentList:: list is end......");
                if (playEndListenre != null) {
                    playEndListenre.run();
                }
            } else {
                if (mediaTricks == null) {
                    AppLogger.instance.debug(TAG, "mediaTricks  is  null ...cant play..");
                } else {
                    // Logs the url left from the previous track together with the index about to
                    // play, because url is overwritten just below.
                    Logger.debug(TAG, url + curCount);

                    // Takes the address from the track's nested track object and stores it in url,
                    // so getCurUrl reports the track now playing.
                    url = tracks.get(curCount).getTrack().getPlayUrl24M4a();
                    lm("will..play xmly song....:" + url);
                    mediaTricks.setDataSource(url);
                    // Registers a new end callback for every track. Advancing curCount inside it
                    // is what moves the playlist forward, and the recursive call ends the chain
                    // once endId is reached.
                    mediaTricks.setEndCallback(new EndCallback() {
                        @Override
                        public void onEnd() {
                            curCount++;
                            playCurrentList();
                        }
                    });
                    mediaTricks.play(url);
                }
            }
        } else {
            lm("playCurrentList:: tracks is null...");
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Last address handed to the player, or set through setUrl. getCurUrl returns it.
     */
    String url;

    /**
     * Plays one entry using its getPlayUrl address and leaves tracks and curCount unchanged. pos
     * must be a valid index into beanList. url is overwritten even when the entry's address is
     * null, and in that case only a toast is shown.
     */
    public void playSound(List<TrackBean> beanList, int pos, Context context) {
        if (mediaTricks == null) {
            AppLogger.instance.debug(TAG, "mediaTricks  is  null ...cant play..");
        } else {
            url = beanList.get(pos).getPlayUrl();
            if (url == null) {
                ToastUtil.show(context, "资源损坏无法播放..");
            } else {
                mediaTricks.setDataSource(url);
                mediaTricks.play(url);
            }
        }
    }

    /**
     * TextUtils.isEmpty rejects both null and "". url is updated only when playback is actually
     * attempted.
     */
    public void playSound(String url) {
        if (mediaTricks == null) {
            AppLogger.instance.debug(TAG, "mediaTricks  is  null ...cant play..");
        } else {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.toast("资源损坏无法播放..");
            } else {
                setUrl(url);
                mediaTricks.setDataSource(url);
                mediaTricks.play(url);
            }
        }
    }

    /**
     * Sends an empty parameter map, so the category request carries no filters from this side.
     */
    public void getCategories(ResultCallback resultListener) {
        XmlyManager manager = XmlyManager.getInstance();
        manager.setCallback(resultListener);
        manager.getCategories(new HashMap<String, String>());
    }

    /**
     * Restricts the tag query to the given category id. The response goes to the callback set on
     * the shared XmlyManager.
     */
    public void getTags(String id, ResultCallback resultListener) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("category_id", id);//分类ID
        stringMap.put("type", "0");
        XmlyManager manager = XmlyManager.getInstance();
        manager.setCallback(resultListener);
        manager.getTags(stringMap);
    }

    /**
     * Writes each message to both the general logger and the media debug log. The "" + pm
     * concatenation turns a null message into the text "null".
     */
    final void lm(String pm) {
        Logger.info(TAG, "" + pm);
        DocMediaLog.logStory(pm);
    }

    /**
     * Plays exactly one track by passing end = pos + 1. For example, pos 23 gives end 24.
     * dubaGetAndPlay then loads page 2 and plays offsets 3 to 4, which is the single track at
     * offset 3.
     */
    public void dubaGetAndPlaySingleSong(final String albumid, String category, final String pageId, final int pos, final Runnable end) {
        lm("dubaGetAndPlaySingleSong..." + albumid + ";" + category + ";" + pageId + ";" + pos + ";" + (pos + 1) + ";" + end);
        dubaGetAndPlay(albumid, category, pageId, pos, pos + 1, end);
    }

    /**
     * Always starts from absolute index 0 with end -1. -1 % 20 is -1 in Java, and setCurrentTrack
     * turns that into the size of the loaded list, so the whole first page plays.
     */
    public void dubaGetAndPlayListSong(final String albumid, String category, final String pageId, final int pos, final Runnable end) {
        dubaGetAndPlay(albumid, category, pageId, 0, -1, end);
    }

    public SoundPlayer getMediaTricks() {
        return mediaTricks;
    }

    /**
     * pos and end are absolute indices across all pages. For example, pos 45 gives page 45 / 20 +
     * 1 = 3 and offset 45 % 20 = 5, and any pos below 20 stays on page 1. curCount holds the
     * absolute pos until the tracks arrive, and it stays that way if the request fails.
     */
    public void dubaGetAndPlay(final String albumid, String category, final String pageId, final int pos, final int end, final Runnable end2) {
        playEndListenre = end2;
        lm("dubaGetAndPlaySingleSong..." + albumid);

        int pageIndex = 1;

        curCount = pos;
        if (curCount >= PAGECOUNT) {
            pageIndex = curCount / PAGECOUNT + 1;
        }

        AppLogger.instance.info("XmlyOnget", "ablumid:" + albumid + ";page:" + pageIndex);

        // Runs asynchronously. Playback starts only when the result is a MyTrackList, and any
        // other result or a failure is only logged.
        getTracks(albumid, pageIndex, new ResultCallback() {
            @Override
            public void getOK(Object ok) {
                AppLogger.instance.info("XmlyOnget", "XmlygetOK...");
                if (ok instanceof MyTrackList) {
                    List<TrackBean> beanList = ((MyTrackList) ok).getTracks();
                    // Converts absolute indices to page offsets. For example, pos 39 and end 40
                    // give start 19 and end 0, and setCurrentTrack widens end 0 to the page size,
                    // so a full page of 20 still plays only the one track at offset 19.
                    setCurrentTrack(beanList, pos % PAGECOUNT, end % PAGECOUNT, true);
                } else {
                    lm("list is error format..." + ok);
                }
            }

            @Override
            public void getFail(int msg, String desc) {
                lm("XmlyOngetgetTracksXmlygetfail..." + desc);
            }
        });
    }


    /**
     * 设置喜马拉雅分类
     */
    public void setStoryCategory(String action, int type, String categoryid, String id, String name, TaskCallback callback) {
        // Stores the chosen category on the server. The action argument goes into the provider
        // field, and the reply is parsed as a bare Response with no typed result.
        Request request = getRequest();
        SetAlbumAction setAlbumAction = new SetAlbumAction();
        setAlbumAction.provider = action;
        setAlbumAction.category = type;
        setAlbumAction.categoryid = categoryid;
        setAlbumAction.curclassid = id;
        setAlbumAction.curclassname = name;
        setAlbumAction.initAllId();
        Type type1 = new TypeToken<Response>() {
        }.getType();
        // The endpoint supplies the action name inside the request body, and its URL doubles as
        // the scheduler task id.
        request.setAction(ApiEndpoint.SYSTEM_SETALBUM.getAction(), setAlbumAction);
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SYSTEM_SETALBUM.getUrl())
                .setData(request).useToken()
                .setResultType(type1).asPost().setListener(callback).start();
    }

    public String getCurUrl() {
        return this.url;
    }


    /**
     * 停止音乐播放
     */
    public void stop() {
        // Setting tracks to null makes any later playCurrentList call a no-op. The end listener is
        // cleared only if the player was playing. The player is destroyed and set to null in every
        // case, so init must run again before any playback.
        tracks = null;
        if (mediaTricks != null) {
            if (mediaTricks.isPlaying()) {
                mediaTricks.stop();
                playEndListenre = null;
            }
            mediaTricks.destroy();
            mediaTricks = null;
        }
    }

    /**
     * 从服务器获取专辑目录
     *
     * @param pageindex 当前页面
     * @param pagesize  每页数量
     */
    public void getAlbumFromServer(String categoryid, int pageindex, int pagesize, TaskCallback callback) {
        // Lists albums for a category one page at a time. The reply is parsed as
        // Response<FavAlbumList>.
        Request request = getRequest();
        GetAlbumFromServerAction serverAction = new GetAlbumFromServerAction();
        serverAction.categoryid = categoryid;
        serverAction.pageindex = pageindex;
        serverAction.pagesize = pagesize;
        serverAction.initAllId();

        // The anonymous TypeToken subclass keeps the full generic type Response<FavAlbumList> at
        // runtime, which Gson needs to build the nested result type.
        Type lyricType = new TypeToken<Response<FavAlbumList>>() {
        }.getType();

        request.setAction(ApiEndpoint.LISTALBUM.getAction(), serverAction);

        ServiceLocator.newScheduler()
                .setTaskId(ApiEndpoint.LISTALBUM.getUrl())
                .setData(request).useToken()
                .setResultType(lyricType)
                .asPost()
                .setListener(callback)
                .start();
    }

    /**
     * 从服务器获取专辑目录下歌曲
     *
     * @param pageindex 页码
     * @param pagesize  每页数量
     * @param albumid   专辑id
     */
    public void getTrackFromServer(final String categoryid, final String albumid, int pageindex, int pagesize, TaskCallback callback) {
        // Same paging pattern as getAlbumFromServer, but for the tracks of one album. The reply is
        // parsed as Response<FavTrackList>.
        Request request = getRequest();
        GetTrackFromServerAction serverAction = new GetTrackFromServerAction();

        serverAction.categoryid = categoryid;
        serverAction.albumid = albumid;
        serverAction.pageindex = pageindex;
        serverAction.pagesize = pagesize;
        serverAction.initAllId();

        Type lyricType = new TypeToken<Response<FavTrackList>>() {
        }.getType();

        request.setAction(ApiEndpoint.LISTSTORY.getAction(), serverAction);

        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.LISTSTORY.getUrl()).setData(request).useToken().setResultType(lyricType).asPost().setListener(callback).start();
    }

    /**
     * 获取我的单曲收藏
     */
    public void getTrackByCollectedFromServer(String categoryid, String album_id, int pageindex, int pagesize, TaskCallback callback) {
        // Fetches the user's collected tracks for an album. Before the callback sees the reply,
        // the pre-OK hook caches it through ListenManager, keyed by album, category, page and page
        // size.
        Request request = getRequest();
        GetTrackFromServerAction serverAction = new GetTrackFromServerAction();
        serverAction.categoryid = categoryid;
        serverAction.albumid = album_id;//专辑id
        serverAction.pageindex = pageindex;
        serverAction.pagesize = pagesize;
        serverAction.initAllId();

        Type lyricType = new TypeToken<Response<FavTrackList>>() {
        }.getType();
        request.setAction(ApiEndpoint.MYCOLLECTSTORY.getAction(), serverAction);

        ServiceLocator.newScheduler()
                .setTaskId(ApiEndpoint.MYCOLLECTSTORY.getUrl())
                .setData(request).useToken()
                .setResultType(lyricType)
                .asPost()
                .setListener(callback)
                .setPreOkListener(new PreTaskCallback<Response<FavTrackList>>() {
                    @Override
                    public Object taskPreOk(String tag, Response<FavTrackList> data) {
                        try {
                            // Replaces a missing result with an empty FavTrackList that holds an
                            // empty storys list, so the cache and the callback receive a list
                            // rather than null.
                            if (data.result == null) {
                                data.result = new FavTrackList();
                                data.result.storys = new ArrayList<>();
                            }
                            // categoryid must be numeric. A NumberFormatException, or any other
                            // exception from caching, is caught and printed, and the reply still
                            // reaches the callback unchanged.
                            ListenManager.getInstance().saveListenFavSongListByAlbumId(data.result, album_id, Integer.parseInt(categoryid), pageindex, pagesize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                }).start();
    }

    /**
     * 从服务器获取我的收藏
     */
    public void getCollectionFromServer(String categoryid, int pageindex, int pagesize, TaskCallback callback) {
        // Fetches the user's collected albums for a category. The reply is cached per category,
        // page and page size in the pre-OK hook before the callback runs.
        Request request = getRequest();
        GetAlbumFromServerAction serverAction = new GetAlbumFromServerAction();
        serverAction.categoryid = categoryid;//分类
        serverAction.pageindex = pageindex;
        serverAction.pagesize = pagesize;
        serverAction.initAllId();

        Type lyricType = new TypeToken<Response<FavAlbumList>>() {
        }.getType();
        request.setAction(ApiEndpoint.MYCOLLECTION.getAction(), serverAction);

        ServiceLocator.newScheduler()
                .setTaskId(ApiEndpoint.MYCOLLECTION.getUrl())
                .setData(request).useToken()
                .setResultType(lyricType)
                .asPost()
                .setListener(callback)
                .setPreOkListener(new PreTaskCallback<Response<FavAlbumList>>() {
                    @Override
                    public Object taskPreOk(String tag, Response<FavAlbumList> data) {
                        try {
                            // Same null guard as for collected tracks, here with an empty albums
                            // list.
                            if (data.result == null) {
                                data.result = new FavAlbumList();
                                data.result.albums = new ArrayList<>();
                            }
                            ListenManager.getInstance().saveListenFavListByTypeId(data.result, Integer.parseInt(categoryid), pageindex, pagesize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                }).start();
    }

    /**
     * 从服务器搜索专辑
     */
    public void SearchAlbumFromServer(String categoryid, String type, String key, int pageindex, int pagesize, TaskCallback callback) {
        Request request = getRequest();
        SearchAlbumFromServerAction serverAction = new SearchAlbumFromServerAction();
        serverAction.categoryid = categoryid;//分类
        serverAction.name = key;//关键词
        // Only the exact tab name "track" selects type 1. Any other value, including null, sends
        // 0.
        serverAction.type = TextUtils.equals(type, SearchTab.track.name()) ? 1 : 0;//搜索的类型 1:单曲, 0:专辑（默认）
        serverAction.pageindex = pageindex;
        serverAction.pagesize = pagesize;
        serverAction.initAllId();
        Type reponseType = new TypeToken<Response<SearchStoryReault>>() {
        }.getType();
        request.setAction(ApiEndpoint.SEARCHSTORY.getAction(), serverAction);

        ServiceLocator.newScheduler()
                .setTaskId(ApiEndpoint.SEARCHSTORY.getUrl())
                .setData(request).useToken()
                .setResultType(reponseType)
                .asPost()
                .setListener(callback)
                .start();
    }

    /**
     * 收藏专辑
     *
     * @param categoryid 分类id
     * @param category   一级类目
     * @param id         类目id
     * @param name       类目名称
     * @param type       类型
     * @param image      图片
     * @param sum        声音总数
     * @param bean       推荐歌曲
     */
    public void collectData(String categoryid, String category, String id, String name, int type, String image, int sum, TrackBean bean, TaskCallback callback) {
        // The storys list is created only when a recommended track is given. Without one, the list
        // stays as CollectionAction initialises it. The reply type comes from the inherited
        // getSimpleType.
        Request request = getRequest();
        CollectionAction collect = new CollectionAction();
        collect.categoryid = categoryid;
        collect.category = category;
        collect.id = id;
        collect.image = image;
        collect.sum = sum;
        collect.name = name;
        collect.type = type;
        if (bean != null) {
            collect.storys = new ArrayList<>();
            collect.storys.add(new CollectionAction.Recommend(bean.getId(), bean.getName()));
        }
        collect.initAllId();
        request.setAction(ApiEndpoint.COLLECT.getAction(), collect);
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.COLLECT.getUrl())
                .setData(request).useToken()
                .setResultType(getSimpleType())
                .asPost()
                .setListener(callback).start();
    }

    /**
     * 删除收藏
     *
     * @param albums     专辑id数组
     * @param storys     单曲id数组
     * @param categoryid 一级分类id
     */
    public void delCollection(String albums, String storys, String categoryid, TaskCallback callback) {
        // albums and storys are passed through as single strings. This method does not split or
        // validate them.
        Request request = getRequest();
        DeleCollectionAction collect = new DeleCollectionAction();
        collect.albums = albums;
        collect.storys = storys;
        collect.categoryid = categoryid;
        collect.initAllId();
        request.setAction(ApiEndpoint.DELCOLLECTION.getAction(), collect);
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.DELCOLLECTION.getUrl())
                .setData(request).useToken()
                .setResultType(getSimpleType())
                .asPost()
                .setListener(callback).start();
    }


    /**
     * Pairs each server category code with its display name. pushTrackinner sends
     * AlbumType.Story.key as the category id.
     */
    public enum AlbumType implements Serializable {

        Story(0, KeyType.Story), Chinese(1, KeyType.Chinese), Songs(2, KeyType.Songs), English(3, KeyType.English), earlymorning(4, KeyType.Morning), bedtime(5, KeyType.Night);
        public final int type;
        public final String key;

        AlbumType(int type, String key) {
            this.type = type;
            this.key = key;
        }
    }


    /**
     * Server-side category codes. They share the numbering of AlbumType's type values and are
     * mapped to KeyType names by getKeyByID and getContentTypeByKey.
     */
    public interface ServerKeyType {
        int Story = 0;
        int Chinese = 1;
        int Songs = 2;
        int English = 3;
        int Morning = 4;
        int Night = 5;
    }

    /**
     * Display names matching the ServerKeyType codes one to one.
     */
    public interface KeyType {
        String Story = "故事";
        String Chinese = "国学";
        String Songs = "儿歌";
        String English = "英文";
        String Morning = "清晨时光";
        String Night = "睡前时刻";
    }


    /**
     * 根据服务器的分类id获取分类名称
     */
    public static String getKeyByID(int key) {
        // Any code outside 0 to 5 falls through to the default and gets the same name as code 5.
        // For example, 9 returns KeyType.Night.
        String result;
        switch (key) {
            case ServerKeyType.Story:
                result = KeyType.Story;
                break;
            case ServerKeyType.Chinese:
                result = KeyType.Chinese;
                break;
            case ServerKeyType.Songs:
                result = KeyType.Songs;
                break;
            case ServerKeyType.English:
                result = KeyType.English;
                break;
            case ServerKeyType.Morning:
                result = KeyType.Morning;
                break;
            case ServerKeyType.Night:
                result = KeyType.Night;
                break;
            default:
                result = KeyType.Night;
                break;
        }
        return result;
    }

    public int getContentTypeByKey(String key) {
        // Reverse of getKeyByID. A name that matches none of the constants, including null, leaves
        // the default and returns Story (0), because equals is called on the constant and not on
        // the key.
        int typeid = ServerKeyType.Story;
        if (KeyType.Story.equals(key)) {
            typeid = ServerKeyType.Story;
        } else if (KeyType.Chinese.equals(key)) {
            typeid = ServerKeyType.Chinese;
        } else if (KeyType.Songs.equals(key)) {
            typeid = ServerKeyType.Songs;
        } else if (KeyType.English.equals(key)) {
            typeid = ServerKeyType.English;
        } else if (KeyType.Morning.equals(key)) {
            typeid = ServerKeyType.Morning;
        } else if (KeyType.Night.equals(key)) {
            typeid = ServerKeyType.Night;
        }
        return typeid;
    }

    /**
     * 获取喜马拉雅分类
     */
    public void getStoryCategory(final int category, TaskCallback callback) {
        // Queries the server for the category setting. The pre-OK hook stores the first returned
        // curclassid under the requested category, but only when the reply succeeded and the
        // category list is not empty.
        Logger.info("http", "getStoryCategory ..." + category);
        Request request = getRequest();
        GetAlbumAction action = new GetAlbumAction();
        action.category = category;
        action.initAllId();
        Type lyricType = new TypeToken<Response<GetAlbumResponse>>() {
        }.getType();
        request.setAction(ApiEndpoint.QUERY_SETALBUM.getAction(), action);
        Logger.info("http", "request ..." + request);
        ServiceLocator.newScheduler()
                .setTaskId(ApiEndpoint.QUERY_SETALBUM.getUrl())
                .setData(request).useToken()
                .setResultType(lyricType)
                .asPost()
                .setPreOkListener(new PreTaskCallback<Response<GetAlbumResponse>>() {
                    @Override
                    public Object taskPreOk(String tag, Response<GetAlbumResponse> data) {
                        if (data.isSuccess() && data.result != null) {
                            List<GetAlbumResponse.Category> mCategorys = data.result.categorys;
                            if (data.result.categorys != null && !data.result.categorys.isEmpty()) {
                                ServiceLocator.getEngine().saveAlbumClassId(category, mCategorys.get(0).curclassid);
                            }
                        }
                        return data;
                    }
                }).setListener(callback).start();
    }

    /**
     * Album search that passes the album tab name to the shared search method.
     */
    public void getSearchAlbums(String key, int index, int pageCount, ResultCallback resultListener) {
        getSearchAlbums(key, SearchTab.album.name(), index, pageCount, resultListener);
    }

    /**
     * 搜索单曲支持的固定接口
     */
    public void getSearchTrack(String key, ResultCallback resultListener) {
        // Track search fixed to the first page with 10 results.
        getSearchAlbums(key, SearchTab.track.name(), 1, 10, resultListener);
    }

    /**
     * 搜索支持的固定接口
     */
    public void getSearchAlbums(String key, String tab, int index, int pageCount, ResultCallback resultListener) {
        // Resolves the category id lazily. The cached list comes first. If it is empty, the
        // category JSON stored by the engine is parsed. If the list is still empty,
        // XmlyConstants.sourceId is used. When the list exists but has no entry named "儿童", id
        // stays null and is passed on as null.
        XmlyManager manager = XmlyManager.getInstance();
        manager.setCallback(resultListener);
        if (categptylist == null || categptylist.isEmpty()) {
            String json = ServiceLocator.getEngine().getCategoryJson();
            CategotyList list = GsonHelper.fromJson(json, CategotyList.class);
            if (list != null)
                categptylist = list.getList();
        }
        String id = null;
        if (categptylist == null || categptylist.isEmpty()) {//如果没有缓存的 直接获取了
            id = "" + XmlyConstants.sourceId;
        } else {
            for (CategotyBean bean : categptylist) {
                if (TextUtils.equals(bean.getCategoryName(), "儿童")) {
                    id = bean.getCategoryID();
                    break;
                }
            }
        }


        // Only the exact tab name "track" searches tracks. Every other tab value searches albums.
        if (TextUtils.equals(tab, SearchTab.track.name())) {
            Logger.info(TAG, "will get track viewholder " + tab + "   " + key);
            manager.searchTracks(key, id, index, pageCount);
        } else {
            Logger.info(TAG, "will get album data " + tab + "   " + key);
            manager.searchAlbums(key, id, index, pageCount);
        }
    }

    /**
     * Category list cache. It is filled from the engine's stored JSON the first time a search runs
     * with it empty, and this class never clears it.
     */
    List<CategotyBean> categptylist;

    /**
     * 搜索中的 tab
     */
    public enum SearchTab {
        album, track
    }

    /**
     * 从喜马拉雅下载相关资源
     *
     * @param path 存储的路径
     */
    public void downXMLYSource(String path, String url, TaskCallback callback) {
        // A null url returns before anything is scheduled, so the callback is never notified in
        // that case.
        if (url == null) {
            Logger.info(TAG, "downurl is null ... ");
            return;
        }
        Logger.info(TAG, "downloadXMlYSource: url " + url + " filePath " + path);
        // Creates the target directory before the download is scheduled. The download URL itself
        // serves as the task id.
        FileUtil.createDir(path);
        ServiceLocator.newScheduler().setTaskId(url).asDownload()
                .setDownloadDir(path)
                .asDownload()
                .setListener(callback)
                .start();
    }

    /**
     * Listener from the latest regCallStopPlay call. It is kept so the next call can unregister
     * it.
     */
    private PhoneStateListener callStateListener;

    public void regCallStopPlay(Context context, final SoundPlayer player) {
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only ringing pauses the player; no other call state resumes it. Each call replaces the
        // listener registered by the previous call.
        if (callStateListener != null) {
            // Unregisters the earlier listener with LISTEN_NONE, so a repeated call does not pause
            // the player twice.
            telephony.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        callStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        player.pause();
                        break;
                    default:
                        break;
                }
            }
        };
        telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Builds a story push message from the track, always under the Story category name. It sends
     * the message's toString form through pushDooba. The listener is optional, and both a failed
     * reply and a transport failure show the same toast.
     */
    public void pushTrackinner(final TrackBean bean, String albumName, String coverUrl, final onPushOkListener listener) {
        final PushStoryMsg storyMsg = new PushStoryMsg();
        storyMsg.setCategoryid(AlbumType.Story.key);
        storyMsg.setAblumid(bean.getAlbumID());
        storyMsg.setPosition(bean.getPos());
        storyMsg.setTrackId(bean.getId());
        storyMsg.setUrl(bean.getPlayUrl());
        storyMsg.albumCover = coverUrl;
        storyMsg.albumName = albumName;
        storyMsg.trackName = bean.getName();
        getInstance().pushDooba(storyMsg.toString(), new TaskCallback<Response<?>>() {
            @Override
            public void taskOk(String tag, Response<?> response) {
                if (response.isSuccess()) {
                    if (listener != null) listener.pushOk(bean);
                } else {
                    ToastUtil.showToast("推送失败请稍后重试..");
                }
            }

            @Override
            public void taskFail(String tag, int errCode, Object result) {
                ToastUtil.showToast("推送失败请稍后重试..");
            }
        });
    }

    /**
     * Passes the pushed track and the prebuilt message through to the IM-based push, with the
     * arguments reordered.
     */
    public void pushTrackinner(TrackBean bean, BasePushStoryMsg storyMsg, final onPushOkListener listener, String targetJid) {
        pushStoryInner(storyMsg, bean, listener, targetJid);
    }

    private void pushStoryInner(final BasePushStoryMsg storyMsg, final TrackBean bean, final onPushOkListener listener, String targetJid) {
        // The target counts as the current user only when targetJid equals the engine's user id in
        // decimal text. A null targetJid is never the current user.
        boolean isSelt = targetJid != null && targetJid.equals(String.valueOf(ServiceLocator.getEngine().getUserId()));//判断收听的是否是自己的
        // Choosing the current user sends the message as PushAllAblum, and any other target sends
        // it as ClassStory. Both callbacks post their work to the main thread, because they touch
        // UI and the listener.
        IMAgent.getAgent().createCustomMsg(true, isSelt ? MsgBean.Type.PushAllAblum : MsgBean.Type.ClassStory, storyMsg.toString(), targetJid, new MessageSendCallback() {
            @Override
            public void success() {
                Logger.info(TAG, "推送成功");
                ServiceLocator.getEngine().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.pushOk(bean);
                    }
                });
            }

            @Override
            public void fail(int code) {
                Logger.info(TAG, "\"推送失败请稍后重试..\"" + "code" + code);
                ServiceLocator.getEngine().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("推送失败请稍后重试..");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.info(TAG, "onProgress:" + progress + ";" + status);
            }
        });
    }

    /**
     * Wraps the serialized message in a Bundle under "pushMsg", with type "tingtingaudio", and
     * hands it to ContentManager together with a PushMsg whose text is fixed.
     */
    public void pushDooba(String str, TaskCallback<Response<?>> taskCallback) {
        PushMsg msg = new PushMsg();
        msg.setMessage("推送听听音频");
        Bundle bundle = new Bundle();
        bundle.putString("type", "tingtingaudio");
        bundle.putString("pushMsg", str);
        ContentManager.getInstance().pushMsg("NUMEN", 1, msg, taskCallback, bundle);
    }

    /**
     * Same push route as pushDooba, but the payload goes under "readBook" with a reading-specific
     * type and message text.
     */
    public void pushDoobaReadBook(String str, TaskCallback<Response<?>> taskCallback) {
        PushMsg msg = new PushMsg();
        msg.setMessage("推送读书");
        Bundle bundle = new Bundle();
        bundle.putString("type", "读书");
        bundle.putString("readBook", str);
        ContentManager.getInstance().pushMsg("NUMEN", 1, msg, taskCallback, bundle);
    }

    /**
     * Notified with the pushed track after a successful push.
     */
    public interface onPushOkListener {
        void pushOk(TrackBean bean);
    }


}
