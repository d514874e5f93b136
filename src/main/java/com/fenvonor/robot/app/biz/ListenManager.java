/*
 * Keeps a listening cursor for each category, along with the cached favourite-album and track
 * pages it walks through, all stored as JSON or numbers in the engine's default SharedPreferences.
 * ListenStatus holds the page-and-position cursors and their carry arithmetic. ListenList pairs a
 * status with the cached pages to step to the next or previous album or track, loading pages from
 * preferences and switching albums at list edges. SyncFavTask pulls album pages, then per-album
 * track pages, from the server through AlbumMangger, chaining each request through a main-thread
 * Handler and reporting completion to a caller's Handler. The remaining methods push the current
 * position to the app as PushStoryMsg messages.
 */
package com.fenvonor.robot.app.biz;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.album.FavAlbumList;
import com.fenvonor.robot.app.appbean.album.FavTrackList;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.xmlylib.bean.TrackBean;

import java.io.Serializable;

/**
 * Process-wide singleton with no instance fields, so every method works only through the shared
 * preferences and the managers it calls.
 */
public class ListenManager {

    private static final ListenManager sInstance = new ListenManager();

    public static ListenManager getInstance() {
        return sInstance;
    }

    private ListenManager() {
        Logger.debug(TAG, "ListenManager is init......");
    }

    static final String TAG = ListenManager.class.getSimpleName();
    /**
     * Key shapes: album-list pages are prefix+page_size_type, track pages are
     * prefix+type_page_size_albumId, and the per-album update time reuses the track prefix as
     * prefix+type_albumId. For example, type 3, page 0, size 20 and album a give
     * fav_album_song_list_pre_3_0_20_a for the page and fav_album_song_list_pre_3_a for its time.
     */
    private static final String FAV_ALBUM_SONG_LIST_PRE = "fav_album_song_list_pre_";
    private static final String FAV_ALBUM_SONG_LIST_SIZE = "fav_album_song_list_size_by_type_";
    private static final String FAV_TRACK_SONG_LIST_SIZE = "fav_track_song_list_size_by_type_";
    private static final String FAV_ALBUM_LIST_PRE = "fav_album_list_pre_";
    private static final String FAV_ALBUM_TRACK_UPDATETIME = "fav_album_track_updatetime_";
    private static final String TAG_LISTEN_STATUS_TYPEID_PRE = "tag_listen_status_typeid_";
    public static String PLAY_STATUS_PLAYING = "playing";
    public static String PLAY_STATUS_EXIT = "stop";
    /**
     * Sent to the notify Handler given to SyncFavTask: 200 when album-list paging finishes and 201
     * when one album's track paging finishes.
     */
    public static final int MSG_SYNC_ALBUMLIST_OK = 200;
    public static final int MSG_SYNC_TRACKS_LIST_OK = MSG_SYNC_ALBUMLIST_OK + 1;
    /**
     * Results of one server request, sent by refreshAlbumList and refreshTracksList to the Handler
     * they are given; SyncFavTask's Handler turns them into the next page request or a retry. A
     * response that arrives but reports failure uses the same FAIL code as a transport failure.
     */
    public static final int MSG_REFREST_LOCAL_ALBUM_DATA = 300;
    public static final int MSG_REFREST_LOCAL_TRACKS_DATA = MSG_REFREST_LOCAL_ALBUM_DATA + 1;
    public static final int MSG_REFREST_LOCAL_ALBUM_DATA_FAIL = 400;
    public static final int MSG_REFREST_LOCAL_TRACKS_DATA_FAIL = 401;


    /**
     * Returns the server update time last recorded for an album's tracks, or 0 when none was
     * stored. ListenList.refresh and SyncFavTask.handleAlbumList compare it with the album's
     * updatetime to decide whether the cached track pages are stale.
     */
    public long getListenFavTrackUpdateTime(int type, String album_id) {
        SharedPreferences sp = ServiceLocator.getEngine().getDefaultPreferences();
        return sp.getLong(FAV_ALBUM_SONG_LIST_PRE + type + "_" + album_id, 0);
    }

    /**
     * SyncFavTask writes this only after every track page of an album has been handled, so the
     * album keeps counting as stale until its whole sync finishes. apply() updates the in-memory
     * preferences at once and writes to disk in the background, so a following get already sees
     * the new value.
     */
    public void setListenFavTrackUpdateTime(int type, String album_id, long updatetime) {
        SharedPreferences sp = ServiceLocator.getEngine().getDefaultPreferences();
        sp.edit().putLong(FAV_ALBUM_SONG_LIST_PRE + type + "_" + album_id, updatetime).apply();
    }

    /**
     * Stores a category's total album count. SyncFavTask computes it on reaching a short or empty
     * page, and ListenStatus.setLastPosInAlbumList uses it to wrap from the first album back to
     * the last.
     */
    final void saveListenAlbumListSizeByType(int type, int size) {
        Logger.debug(TAG, "saveListenAlbumListSizeByType type:" + type + ";size:" + size);
        ServiceLocator.getEngine().getDefaultPreferences().edit().putInt(FAV_ALBUM_SONG_LIST_SIZE + type, size).apply();
    }

    // 获取每个分类中的歌单数量 注意这里type 表示故事机的分类 比如儿歌故事 之类的
    public int getListenAlbumListSizeByType(int type) {
        // Returns -1 when no count was ever stored, which setLastPosInAlbumList treats as unknown.
        return ServiceLocator.getEngine().getDefaultPreferences().getInt(FAV_ALBUM_SONG_LIST_SIZE + type, -1);
    }

    // 保存每个分类中的曲目数量 注意这里type 表示故事机的分类 比如儿歌故事 之类的
    private void saveListenTrackListSizeByType(int type, long commonAlbumId, int size) {
        // The key is prefix + type_commonAlbumId, so each album of a category keeps its own count.
        Logger.debug(TAG, "saveListenAlbumListSizeByType type:" + type + ";size:" + size);
        ServiceLocator.getEngine().getDefaultPreferences().edit().putInt(FAV_TRACK_SONG_LIST_SIZE + type + "_" + commonAlbumId, size).apply();
    }

    public int getListenTrackListSizeByType(int type, long commonAlbumId) {
        // Same key shape as the saver; -1 means no count was stored.
        return ServiceLocator.getEngine().getDefaultPreferences().getInt(FAV_TRACK_SONG_LIST_SIZE + type + "_" + commonAlbumId, -1);
    }

    // 绘本 故事的歌单 首先根据 type ablum_id
    public void saveListenFavSongListByAlbumId(FavTrackList favTrackList, String album_id, int type, int cur_pos, int page_size) {
        // refresh() is called only on a non-null list. The JSON is then stored under a key built
        // from type, page index (callers pass curTrackPage as cur_pos), page size and album id, so
        // each page of each album is a separate entry.
        if (favTrackList != null) {
            favTrackList.refresh();
        }
        String value = GsonHelper.toJson(favTrackList);
        ServiceLocator.getEngine().getDefaultPreferences().edit().putString(FAV_ALBUM_SONG_LIST_PRE + type + "_" + cur_pos + "_" + page_size + "_" + album_id, value).apply();
    }


    /**
     * cur_pos is the page index. Returns null when the page was never stored or was stored as an
     * empty string, which ListenList treats as no data for that position.
     */
    public FavTrackList getListenFavSongListByAlbumId(String album_id, int type, int cur_pos, int page_size) {
        SharedPreferences sp = ServiceLocator.getEngine().getDefaultPreferences();
        String dataAlbumsJson = sp.getString(FAV_ALBUM_SONG_LIST_PRE + type + "_" + cur_pos + "_" + page_size + "_" + album_id, null);
        if (!TextUtils.isEmpty(dataAlbumsJson))
            return GsonHelper.fromJson(dataAlbumsJson, FavTrackList.class);
        else
            return null;
    }

    /**
     * Stores one page of a category's favourite albums under page, size and type; for example,
     * page 1 of size 20 in type 3 becomes fav_album_list_pre_1_20_3.
     */
    public void saveListenFavListByTypeId(FavAlbumList data, int type, int cur_pos, int page_size) {
        String value = GsonHelper.toJson(data);
        ServiceLocator.getEngine().getDefaultPreferences().edit().putString(FAV_ALBUM_LIST_PRE + cur_pos + "_" + page_size + "_" + type, value).apply();
    }

    /**
     * Returns null only when the page is absent or empty text. A stored page whose albums list is
     * empty is still returned, which isEmptyAlbumList relies on to tell an empty category from one
     * never synced.
     */
    public FavAlbumList getListenFavListByTypeId(int type, int cur_pos, int page_size) {
        SharedPreferences sp = ServiceLocator.getEngine().getDefaultPreferences();
        String dataAlbumsJson = sp.getString(FAV_ALBUM_LIST_PRE + cur_pos + "_" + page_size + "_" + type, null);
        if (!TextUtils.isEmpty(dataAlbumsJson))
            return GsonHelper.fromJson(dataAlbumsJson, FavAlbumList.class);
        else
            return null;
    }

    /**
     * Persists the whole cursor for one category as JSON, one entry per type, replacing the
     * previous entry.
     */
    public void saveListenStatus(ListenStatus listenStatus, int type) {
        Logger.debug(TAG, "saveListenStatus ： " + listenStatus);
        String value = GsonHelper.toJson(listenStatus);
        ServiceLocator.getEngine().getDefaultPreferences().edit().putString(TAG_LISTEN_STATUS_TYPEID_PRE + type, value).apply();
    }

    /**
     * When nothing is stored, a fresh status comes from create(type): album 0, track 0, page sizes
     * of 20. A stored status has its playing album and track ids cleared and playingAlbumType set
     * to 1, so only the browsing cursor survives a reload.
     */
    public ListenStatus getListenStatus(int type) {
        ListenStatus listenStatus;
        String statusStr = ServiceLocator.getEngine().getDefaultPreferences().getString(TAG_LISTEN_STATUS_TYPEID_PRE + type, null);
        if (TextUtils.isEmpty(statusStr)) {
            listenStatus = ListenStatus.create(type);
        } else {
            listenStatus = GsonHelper.fromJson(statusStr, ListenStatus.class);
            listenStatus.clearPlayingStatus();
            Logger.debug(TAG, "getListenStatus ： " + listenStatus);
        }
        return listenStatus;
    }

    /**
     * Reuses the passed list and its status when present, otherwise builds them. When isAutoSync
     * is set, it also starts a new SyncFavTask that pages through the album list and reports to
     * mHandle. That sync runs on its own ListenList, so it does not move the returned cursor.
     */
    public ListenList getListenAlbumId(int type, boolean isAutoSync, Handler mHandle, ListenList listenList) {
        if (listenList == null) {
            listenList = new ListenList();
        }
        if (listenList.status == null) {
            listenList.status = getListenStatus(type);
        }
        if (isAutoSync) {
            SyncFavTask.createTask(type).setNotify(mHandle).syncAblumList();
        }
        return listenList;
    }

    /**
     * Requests one page of the category's favourites using the status's curAlbumPage and
     * albumSize. The outcome is signalled only as an empty message; SyncFavTask then reads the
     * page back from preferences. With a null handler the result is dropped.
     */
    public void refreshAlbumList(int type, ListenStatus status, Handler handler) {
        AlbumMangger.getInstance().getCollectionFromServer(String.valueOf(type), status.curAlbumPage, status.albumSize, new TaskCallback<Response>() {
            @Override
            public void taskOk(String action, Response response) {
                if (handler != null) {
                    handler.sendEmptyMessage(response.isSuccess() ? MSG_REFREST_LOCAL_ALBUM_DATA : MSG_REFREST_LOCAL_ALBUM_DATA_FAIL);
                }
            }

            @Override
            public void taskFail(String action, int error, Object data) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_REFREST_LOCAL_ALBUM_DATA_FAIL);
                }
            }
        });
    }

    public void refreshTracksList(int type, ListenStatus status, Handler handler) {
        // Same as refreshAlbumList, but for one page of an album's tracks, using curAlbumId,
        // curTrackPage and trackSize.
        AlbumMangger.getInstance().getTrackByCollectedFromServer(String.valueOf(type), status.curAlbumId, status.curTrackPage, status.trackSize, new TaskCallback<Response>() {
            @Override
            public void taskOk(String action, Response response) {
                Logger.debug(TAG, "refreshTracksList...ok ...");
                if (handler != null) {
                    handler.sendEmptyMessage(response.isSuccess() ? MSG_REFREST_LOCAL_TRACKS_DATA : MSG_REFREST_LOCAL_TRACKS_DATA_FAIL);
                } else {
                    Logger.debug(TAG, "refreshTracksList...ok ... mHandle is null");
                }
            }

            @Override
            public void taskFail(String action, int error, Object data) {
                Logger.debug(TAG, "refreshTracksList...fail ...");
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_REFREST_LOCAL_TRACKS_DATA_FAIL);
                } else {
                    Logger.debug(TAG, "refreshTracksList...fail ... mHandle is null");
                }
            }
        });

    }

    /**
     * Navigation cursor over cached pages. status is the persistent position, favList holds the
     * current album page and favTrackList the current track page; both are dropped and reloaded
     * from preferences when the position leaves them. nextAlbum, checkPosAndFavListMatch and
     * isNeedGetTrackFromServer dereference status directly, so it must be set first.
     */
    public static class ListenList implements Serializable {
        public String curAlbumId;
        public String curAlbumName;
        public ListenStatus status;
        public FavTrackList favTrackList;
        public FavAlbumList favList;

        /**
         * Moves one album forward, then resets the track page, position and index to 0 so later
         * lookups start at the new album's first track. Returns false when no album could be
         * resolved.
         */
        public boolean nextAlbum() {
            boolean result = refresh(1, 0);
            status.clearTracks();
            return result;
        }


        /**
         * Advances one track. Crossing a page end moves to the next page, and running past the
         * album's last track moves to the next album inside getTrackBean.
         */
        public boolean nextTrack() {
            return refresh(0, 1);
        }


        /**
         * Unlike nextAlbum, the track cursor is kept, so the previous album is entered at the same
         * track page and position.
         */
        public boolean lastAlbum() {
            return refresh(-1, 0);
        }

        /**
         * Going back from the first track of page 0 moves to the last track of the previous album,
         * via getTrackBean.
         */
        public boolean lastTrack() {
            return refresh(0, -1);
        }

        /**
         * Reloads both cached pages for the current status and checks that the album and track at
         * the stored positions still carry the stored ids, so a position saved against an older
         * list is detected. Type-1 albums always pass without comparison. Otherwise, a missing
         * page, a missing list or a position beyond a page's size returns false.
         */
        public boolean checkPosAndFavListMatch() {
            boolean isRight = true;
            favTrackList = ListenManager.getInstance().getListenFavSongListByAlbumId(status.curAlbumId, status.typeId, status.curTrackPage, status.trackSize);
            favList = ListenManager.getInstance().getListenFavListByTypeId(status.typeId, status.curAlbumPage, status.albumSize);
            if (status.curAlbumType == 1) {
                isRight = true;
            } else if (favList != null && favTrackList != null && favList.albums != null && favTrackList.storys != null &&
                    status.curTrackPos < favTrackList.storys.size() && status.curAlbumPos < favList.albums.size()) {
                TrackBean oldTrack = favTrackList.storys.get(status.curTrackPos);
                FavAlbumList.Recommend oldAlbum = favList.albums.get(status.curAlbumPos);
                if (oldAlbum != null && oldTrack != null) {
                    isRight = oldAlbum.albumid != null &&
                            oldTrack.getId() != null && oldAlbum.albumid.equals(status.curAlbumId)
                            && oldTrack.getId().equals(status.curTrackId);
                    if (!isRight) {
                        Logger.warn(TAG, "check pos fail ... status:" + status + ";" + "oldAlbum:" + oldAlbum + ";oldTrack:" + oldTrack);
                    }
                } else {
                    Logger.warn(TAG, "check pos fail ... oldAlbum:" + oldAlbum + ";oldTrack:" + oldTrack);
                    isRight = false;
                }

            } else {
                Logger.warn(TAG, "check pos fail ... status:" + status + ";favList:" + favList + ";favTrackList:" + favTrackList);
                isRight = false;
            }
            return isRight;
        }

        /**
         * Re-resolves the current position with refresh(0, 0), then returns true only for a type-0
         * album whose track id or play url is still empty, meaning the local page gave no playable
         * track.
         */
        public boolean isNeedGetTrackFromServer() {
            refresh(0, 0);
            return (TextUtils.isEmpty(status.curTrackId) || TextUtils.isEmpty(status.curTrackUrl)) && status.curAlbumType == 0;
        }

        /**
         * Applies an album move and a track move, then copies the resulting album and track into
         * status. Returns false when no album resolves or, for a type-0 album, when its sync is
         * unfinished and its cached page does not match. Returns true once an album is set, even
         * if no track was found. Example: refresh(0, 1) at track page 0, pos 19, size 20 ends on
         * page 1, pos 0.
         */
        public boolean refresh(int albumMovePos, int trackMovePos) {
            // Captured before the move so that a change of album can drop the held track page
            // below.
            String oldAlbumId = status != null ? status.curAlbumId : "";
            FavAlbumList.Recommend albumBean = getRecommend(albumMovePos);
            if (albumBean == null) {
                Logger.debug(TAG, "recommend is null ...");
                return false;
            } else {
                status.curAlbumId = curAlbumId = albumBean.albumid;
                status.curAlbumName = curAlbumName = albumBean.name;
                long newTime = albumBean.updatetime;
                status.curTrackSum = albumBean.sum;
                status.curAlbumType = albumBean.type;
                // Albums of non-zero type skip the cached track pages: only the position moves,
                // and true is returned while it stays non-negative. A negative position clears the
                // page and falls through to the lookup below.
                if (status.curAlbumType != 0) {
                    status.moveTrack(trackMovePos, 0, false);
                    if (status.curTrackPos >= 0) {
                        return true;
                    }
                    favTrackList = null;
                }
                // A different album id means the held track page belongs to another album, so it
                // is dropped and getTrackBean reloads it.
                if (status.curAlbumId == null || !status.curAlbumId.equals(oldAlbumId)) {
                    Logger.warn(TAG, "curAlbumId:" + status.curAlbumId + ";oldAlbumId:" + oldAlbumId);
                    favTrackList = null;
                }
                // For type-0 albums, a stored update time that differs from the album's means the
                // track sync has not finished. The position is still accepted if the cached page
                // itself carries the album's time; otherwise the method returns false without
                // touching the track fields. Example: album time 500, stored time 0 and page time
                // 500 continues, while page time 0 or a missing page returns false.
                long localUpdateTime = ListenManager.getInstance().getListenFavTrackUpdateTime(status.typeId, status.curAlbumId);
                if (localUpdateTime != newTime && status.curAlbumType == 0) {
                    favTrackList = null;
                    Logger.warn(TAG, "album :" + albumBean.albumid + "; name: " + albumBean.name + "'s updatetime is old ... local:" + localUpdateTime + ";need:" + newTime);
                    // This local shadows the field, so the field stays null and getTrackBean loads
                    // the page again.
                    FavTrackList favTrackList = getListenFavTrackList();
                    if (favTrackList == null || favTrackList.updatetime <= 0 || favTrackList.updatetime != newTime) {
                        Logger.warn(TAG, "localUpdateTime is not right ......   favTrackList's update :" + (favTrackList == null ? "no time ... " : favTrackList.updatetime));
                        return false;
                    }
                }
                // getTrackBean applies the track move and may itself switch to the previous or
                // next album. When it finds no track, the track fields keep their old values and
                // only the page is dropped.
                TrackBean track = getTrackBean(trackMovePos);
                if (track != null) {
                    status.curTrackId = track.getId();
                    status.curTrackIndex = track.getOrdernum();
                    status.curTrackUrl = track.getPlayUrl();
                    status.curTrackName = track.getName();
                } else {
                    Logger.debug(TAG, "refresh ... getTrackBean is null ..." + favTrackList);
                    favTrackList = null;
                }
                Logger.debug(TAG, " status   -->> " + status.curTrackIndex);
                return true;
            }


        }

        /**
         * Drops the cached pages and the album id and name so the next refresh reloads them, while
         * the position in status is kept.
         */
        public void clearDataWithoutStatus() {
            favList = null;
            favTrackList = null;
            curAlbumId = null;
            curAlbumName = null;
        }

        /**
         * True only when an album page was loaded and holds zero albums. A page never stored
         * leaves favList null and gives false.
         */
        public boolean isEmptyAlbumList() {
            refresh(0, 0);
            boolean isEmpty = favList != null && favList.albums != null && favList.albums.size() == 0;
            return isEmpty;
        }

        /**
         * Resolves the track at status's position after applying trackMovePos, switching albums at
         * the edges. Before the head of page 0 it steps back one album and, when that album has
         * tracks, places the cursor on its last track. Past the end of the page it steps forward
         * one album and starts at its first track. Returns null when the needed page or album is
         * not cached.
         */
        private TrackBean getTrackBean(int trackMovePos) {
            TrackBean track = null;
            if (status == null) {
                Logger.warn(TAG, "getTrackBean status is null ...");
                return null;
            } else {
                int moveResult = status.moveTrack(trackMovePos, 0, false);
                Logger.debug(TAG, "moveTrack 'r :" + moveResult + " ... status:" + status);
                // curTrackPos is -1 when moveTrack went before page 0. Clearing favList makes
                // getRecommend(0) reload the page the album move landed on; moveAlbum wraps from
                // the first album to the last using the stored album count.
                if (status.curTrackPos < 0) {
                    Logger.warn(TAG, "getTrackBean ... now is before head ... will change last album ... now storys：" + favTrackList);
                    status.clearPlayingInfo();
                    status.moveAlbum(-1, 0, false);
                    favList = null;
                    FavAlbumList.Recommend recommend = getRecommend(0);
                    if (recommend != null && recommend.sum > 0) {
                        status.curAlbumId = curAlbumId = recommend.albumid;
                        status.curAlbumName = curAlbumName = recommend.name;
                        status.curAlbumType = recommend.type;
                        status.curTrackSum = recommend.sum;
                        // The new album's sum was checked above to be positive, so the last-track
                        // arithmetic gives a non-negative page and position.
                        status.setLastPosInAlbum();
                    } else {
                        Logger.warn(TAG, "change last album ... get album error ... local album is :" + recommend);
                        return track;
                    }
                }
                favTrackList = ListenManager.getInstance().getListenFavSongListByAlbumId(status.curAlbumId, status.typeId, status.curTrackPage, status.trackSize);
                if (favTrackList == null || favTrackList.storys == null) {
                    Logger.warn(TAG, "getTrackBean favList is null ...");
                    favTrackList = null;
                    return track;
                }
                // An empty page, or a position past its size, means the album has run out. The
                // cursor moves to the next album's first track page, and getRecommend wraps to the
                // first album when the current one was the last.
                if (favTrackList.storys.size() == 0 || status.curTrackPos >= favTrackList.storys.size()) {
                    Logger.warn(TAG, "getTrackBean ... now is end ... will change next album ... now storys：" + favTrackList.storys);
                    status.clearPlayingInfo();
                    status.moveAlbum(1, 0, false);
                    status.clearTracks();
                    favList = null;
                    FavAlbumList.Recommend nextRecommend = getRecommend(0);
                    if (nextRecommend == null) {
                        Logger.warn(TAG, "change next album ... get album error ...");
                        return track;
                    }
                    status.curAlbumId = curAlbumId = nextRecommend.albumid;
                    status.curAlbumName = curAlbumName = nextRecommend.name;
                    status.curAlbumType = nextRecommend.type;
                    status.curTrackSum = nextRecommend.sum;
                    favTrackList = ListenManager.getInstance().getListenFavSongListByAlbumId(status.curAlbumId, status.typeId, status.curTrackPage, status.trackSize);
                }
                if (favTrackList == null || favTrackList.storys == null) {
                    Logger.warn(TAG, "getTrackBean 2st ... storys is null , too ...");
                    return track;
                }
                // A position still past the new page resets the track cursor to 0 and returns
                // null, so the next call starts that album from its first track.
                if (status.curTrackPos >= favTrackList.storys.size()) {
                    Logger.warn(TAG, "curTrackPos:" + status.curTrackPos + ";size:" + favTrackList.storys.size() + ";status:" + status);
                    status.clearTracks();
                } else {
                    track = favTrackList.storys.get(status.curTrackPos);
                }
                return track;
            }
        }

        /**
         * Reads the track page for the current status position without moving it.
         */
        private FavTrackList getListenFavTrackList() {
            return ListenManager.getInstance().getListenFavSongListByAlbumId(status.curAlbumId, status.typeId, status.curTrackPage, status.trackSize);
        }

        /**
         * Applies an album move and returns the album at the new position. The album page is
         * reloaded only when the page index changed or none is held. When the page is empty or the
         * position is past its size, the list has ended: album, track and playing fields are reset
         * and the first page is loaded, wrapping back to the first album. Returns null if no page
         * is cached or the position is still out of range, with the cursors then reset to 0.
         */
        private FavAlbumList.Recommend getRecommend(int albumMovePos) {
            FavAlbumList.Recommend album = null;
            if (status == null) {
                Logger.warn(TAG, "getRecommend status is null ...");
                return album;
            } else {
                int oldPageId = status.curAlbumPage;
                status.moveAlbum(albumMovePos, 0, false);
                if (oldPageId != status.curAlbumPage || favList == null) {
                    Logger.warn(TAG, "favList is null or pos change ... will reload ... favList is null?" + (favList == null) + " ... status:" + status);
                    favList = ListenManager.getInstance().getListenFavListByTypeId(status.typeId, status.curAlbumPage, status.albumSize);
                }
                if (favList == null || favList.albums == null) {
                    Logger.warn(TAG, "getRecommend favList is null ...favList:" + favList);
                    return album;
                }
                if (favList.albums.size() == 0 || status.curAlbumPos >= favList.albums.size()) {
                    Logger.warn(TAG, "getRecommend ... now is end ... replay list  ... status:" + status);
                    status.clearPlayingInfo();
                    status.clearAlbum();
                    status.clearTracks();
                    favList = ListenManager.getInstance().getListenFavListByTypeId(status.typeId, status.curAlbumPage, status.albumSize);
                }

                if (favList == null || favList.albums == null) {
                    Logger.warn(TAG, "getRecommend favList albums is null , too ...");
                    return album;
                }
                if (status.curAlbumPos >= favList.albums.size()) {
                    Logger.warn(TAG, "will clear ... curAlbumPos:" + status.curAlbumPos + ";size:" + favList.albums.size() + ";status:" + status);
                    status.clearAlbum();
                    status.clearTracks();
                } else {
                    Logger.debug(TAG, "curAlbumPos:" + status.curAlbumPos + ";size:" + favList.albums.size() + ";status:" + status);
                    album = favList.albums.get(status.curAlbumPos);
                }

                return album;
            }
        }


        @Override
        public String toString() {
            return "ListenList{" +
                    "favTrackList=" + favTrackList +
                    ", curAlbumId='" + curAlbumId + '\'' +
                    ", curAlbumName='" + curAlbumName + '\'' +
                    ", status=" + status +
                    ", favList=" + favList +
                    '}';
        }
    }

    /**
     * Sends the current position and player status to the app as a Gson-serialized ListionStory
     * message, handing the callback to sendMsgToApp.
     */
    public void updateListionStatus(int type, int listAlbumPos, int listTrackPos, String curAlbumId, String curTrackId, String curAlbumName, String curTrackName,
                                    int albumType,
                                    String status, MessageSendCallback callback) {
        PushStoryMsg pushMsg = new PushStoryMsg();
        pushMsg.categoryid = String.valueOf(type);
        pushMsg.albumPosition = listAlbumPos;
        pushMsg.albumType = albumType;
        pushMsg.ablumid = curAlbumId;
        pushMsg.trackId = curTrackId;
        pushMsg.position = listTrackPos;
        pushMsg.playerStatus = status;
        pushMsg.albumName = curAlbumName;
        pushMsg.trackName = curTrackName;
        SystemManager.getInstance().sendMsgToApp(GsonHelper.toJson(pushMsg), MsgBean.Type.ListionStory, callback);
    }

    /**
     * Builds the same position message plus a refresh type and play-now flag, and pushes it
     * through AlbumMangger.pushDooba using PushStoryMsg.toString() rather than Gson.
     * String.valueOf on a String resolves to valueOf(Object), so a null type becomes the text
     * "null".
     */
    public void doobaListenNow(int refreshType, boolean play_now, String type, int listAlbumPos, int listTrackPos, String curAlbumId, String curTrackId, String curAlbumName, String curTrackName,
                               int albumType, TaskCallback<Response<?>> callback
    ) {
        PushStoryMsg pushMsg = new PushStoryMsg();
        pushMsg.categoryid = String.valueOf(type);
        pushMsg.setRefreshType(refreshType);
        pushMsg.isPlayNow = play_now;
        pushMsg.albumPosition = listAlbumPos;
        pushMsg.albumType = albumType;
        pushMsg.ablumid = curAlbumId;
        pushMsg.trackId = curTrackId;
        pushMsg.position = listTrackPos;
        pushMsg.albumName = curAlbumName;
        pushMsg.trackName = curTrackName;
        AlbumMangger.getInstance().pushDooba(pushMsg.toString(), callback);
    }

    /**
     * Same message as the overload above, but sent to the app as Gson JSON through sendMsgToApp.
     */
    public void doobaListenNow(int refreshType, boolean play_now, String type, int listAlbumPos, int listTrackPos, String curAlbumId, String curTrackId, String curAlbumName, String curTrackName,
                               int albumType, MessageSendCallback callback
    ) {
        PushStoryMsg pushMsg = new PushStoryMsg();
        pushMsg.categoryid = String.valueOf(type);
        pushMsg.setRefreshType(refreshType);
        pushMsg.isPlayNow = play_now;
        pushMsg.albumPosition = listAlbumPos;
        pushMsg.albumType = albumType;
        pushMsg.ablumid = curAlbumId;
        pushMsg.trackId = curTrackId;
        pushMsg.position = listTrackPos;
        pushMsg.albumName = curAlbumName;
        pushMsg.trackName = curTrackName;
        SystemManager.getInstance().sendMsgToApp(GsonHelper.toJson(pushMsg), MsgBean.Type.ListionStory, callback);
    }


    /**
     * Sends only the category and refresh type, with no position fields and no callback. Here type
     * is assigned directly, so a null category stays null.
     */
    public void doobaListenNow(int refreshType, String type) {
        PushStoryMsg pushMsg = new PushStoryMsg();
        pushMsg.categoryid = type;
        pushMsg.setRefreshType(refreshType);
        SystemManager.getInstance().sendMsgToApp(GsonHelper.toJson(pushMsg), MsgBean.Type.ListionStory, null);
    }


    /**
     * Persistent cursor for one category. Album and track are each addressed by a page index plus
     * a position inside the page, with albumSize and trackSize (20 by default) as page sizes, so
     * album index = curAlbumPage * albumSize + curAlbumPos. The playing* fields are cleared
     * separately from this browsing cursor.
     */
    public static class ListenStatus implements Serializable {
        public String curAlbumId;
        public int curAlbumPos;
        public int curAlbumPage;
        public String curTrackId;
        public int curTrackPos;
        public int curTrackPage;
        public int curTrackIndex;
        public int curAlbumType;
        public int curTrackSum;

        public int albumSize = 20;
        public int trackSize = 20;
        public int typeId;

        public String curTrackUrl;
        public String playingAlbumId;
        public String playingTrackId;
        public String curTrackName;
        public String curAlbumName;
        public int playingAlbumType;

        /**
         * Sets playingAlbumType to 1; clearPlayingInfo below leaves it unchanged.
         */
        public void clearPlayingStatus() {
            playingAlbumId = "";
            playingTrackId = "";
            playingAlbumType = 1;
        }

        /**
         * Returns to the first album of page 0 and restores the default page size of 20;
         * clearTracks does the same for the track cursor.
         */
        public void clearAlbum() {
            curAlbumPage = 0;
            curAlbumPos = 0;
            curAlbumType = 0;
            albumSize = 20;
            curAlbumId = "";
        }

        public void clearTracks() {
            curTrackPage = 0;
            curTrackPos = 0;
            curTrackIndex = 0;
            trackSize = 20;
            curTrackId = "";
        }

        public void clearPlayingInfo() {
            playingAlbumId = "";
            playingTrackId = "";
        }

        /**
         * Moves the position by posMove and the page by pageMove, carrying across page boundaries.
         * Going before the head wraps to the last album: from page 0, pos 0, a move of -1 with 45
         * stored albums gives page 2, pos 4. Forward, page 1, pos 19 plus 1 gives page 2, pos 0.
         * Position 0 or isMovePageFirst forces the position to 0, and a negative page is clamped
         * to 0.
         */
        public void moveAlbum(int posMove, int pageMove, boolean isMovePageFirst) {
            curAlbumPos += posMove;
            while (curAlbumPos < 0) {
                curAlbumPos += albumSize;
                curAlbumPage = curAlbumPage - 1 + pageMove;
                if (curAlbumPage < 0) {
                    setLastPosInAlbumList();
                    return;
                }
                // pageMove is applied only on the first borrowed page.
                pageMove = 0;
            }
            curAlbumPage = curAlbumPage + curAlbumPos / albumSize + pageMove;
            curAlbumPos %= albumSize;
            if (curAlbumPos <= 0 || curAlbumPos >= albumSize || isMovePageFirst) {
                curAlbumPos = 0;
            }
            if (curAlbumPage < 0) {
                curAlbumPage = 0;
            }
        }

        /**
         * Places the track cursor on the album's last track from curTrackSum; for example, 45
         * tracks with size 20 give page 2, pos 4.
         */
        final void setLastPosInAlbum() {
            Logger.debug(TAG, "setLastPosInAlbum ... curTrackSum:" + curTrackSum);
            curTrackPage = (curTrackSum - 1) / trackSize;
            curTrackPos = (curTrackSum - 1) % trackSize;
            Logger.debug(TAG, "setLastPosInAlbum over... curTrackPos:" + curTrackPos + ";curTrackPage:" + curTrackPage);
        }

        private void setLastPosInAlbumList() {
            // A stored count below 0 means unknown, and the cursor is then left as moveAlbum set
            // it.
            int albumListSum = ListenManager.getInstance().getListenAlbumListSizeByType(typeId);
            if (albumListSum < 0) {
                Logger.warn(TAG, "type:" + typeId + "... 's size is error...");
            } else {
                Logger.debug(TAG, "setLastPosInAlbumList ... albumListSum:" + albumListSum);
                curAlbumPage = (albumListSum - 1) / albumSize;
                curAlbumPos = (albumListSum - 1) % albumSize;
            }
        }

        /**
         * @return 1 moved inside the page; -1 position reset to the page start; -3 moved before the list head;
         * -4 page index is negative
         */
        public int moveTrack(int posMove, int pageMove, boolean isMovePageFirst) {
            // Same carry arithmetic as moveAlbum, except that going before the head marks the
            // position -1 instead of wrapping, leaving getTrackBean to step back an album.
            // Example: size 20, page 1, pos 0, move -1 gives page 0, pos 19 and returns 1.
            curTrackPos += posMove;
            Logger.debug(TAG, "moveTrack 's status:" + this);
            while (curTrackPos < 0) {
                curTrackPos += trackSize;
                curTrackPage = curTrackPage - 1 + pageMove;
                if (curTrackPage < 0) {
                    curTrackPos = -1;
                    return -3;
                }
                pageMove = 0;
            }
            // Forward moves carry whole pages, so page 0, pos 19 plus 1 gives page 1, pos 0.
            // SyncFavTask calls moveTrack(0, 1, true) to go to the next page at position 0.
            curTrackPage = curTrackPage + curTrackPos / trackSize + pageMove;
            curTrackPos %= trackSize;
            // Position 0 also takes this branch, so -1 is returned even when a move lands exactly
            // on a page start.
            if (curTrackPos <= 0 || curTrackPos >= trackSize || isMovePageFirst) {
                curTrackPos = 0;
                return -1;
            }
            if (curTrackPage < 0) {
                curTrackPos = -1;
                return -4;
            }
            return 1;

        }


        /**
         * Used when no status is stored and for every SyncFavTask.
         */
        public static ListenStatus create(int type) {
            ListenStatus listenStatus = new ListenStatus();
            listenStatus.clearAlbum();
            listenStatus.clearTracks();
            listenStatus.clearPlayingStatus();
            listenStatus.typeId = type;
            return listenStatus;
        }

        @Override
        public String toString() {
            return "ListenStatus{" +
                    "curAlbumId='" + curAlbumId + '\'' +
                    ", curAlbumPos=" + curAlbumPos +
                    ", curAlbumPage=" + curAlbumPage +
                    ", curTrackId='" + curTrackId + '\'' +
                    ", curTrackPos=" + curTrackPos +
                    ", curTrackPage=" + curTrackPage +
                    ", curTrackIndex=" + curTrackIndex +
                    ", curAlbumType=" + curAlbumType +
                    ", curTrackSum=" + curTrackSum +
                    ", albumSize=" + albumSize +
                    ", trackSize=" + trackSize +
                    ", typeId=" + typeId +
                    ", curTrackUrl='" + curTrackUrl + '\'' +
                    ", playingAlbumId='" + playingAlbumId + '\'' +
                    ", playingTrackId='" + playingTrackId + '\'' +
                    ", curTrackName='" + curTrackName + '\'' +
                    ", curAlbumName='" + curAlbumName + '\'' +
                    ", playingAlbumType=" + playingAlbumType +
                    '}';
        }
    }

    // 更新本地缓存
    public static class SyncFavTask {

        private static final String TAG = "SyncFavTask";
        /**
         * The caller's Handler that receives MSG_SYNC_ALBUMLIST_OK or MSG_SYNC_TRACKS_LIST_OK; may
         * be null.
         */
        Handler notifyHandle;

        /**
         * Private cursor used only to page through server requests, separate from any ListenList a
         * player holds.
         */
        ListenList listenList;
        int type;
        /**
         * Created by the Runnable posted in the constructor, so it is null until that runs;
         * syncAblumList and syncTracksList repost themselves every 500 ms until it exists.
         */
        Handler mHandler;
        /**
         * Counters are incremented before the < 5 check and never reset, so each task allows four
         * retries in total across all of its pages, not four per page.
         */
        int countErrorLocalServerTrack = 0;
        int countErrorLocalServerAlbum = 0;
        String handleAlbumId;
        /**
         * Set by handleAlbumList or handleTracksList on a short or empty page, to stop paging.
         */
        boolean isEndAlbum = false;
        boolean isEndTrack = false;
        /**
         * The album's server update time for a track sync, written to preferences only when paging
         * finishes; stays 0 unless syncTracksList received a positive value.
         */
        long serverUpdateTime;

        /**
         * listenList is always null at this point, so every task gets a new list with a fresh
         * status for its category. Handler() binds to the looper of the thread that runs the
         * posted Runnable.
         */
        private SyncFavTask(final int type) {
            this.type = type;
            if (listenList == null) {
                listenList = new ListenList();
                listenList.status = ListenStatus.create(type);
            }
            ServiceLocator.getEngine().postToMain(new Runnable() {
                @Override
                public void run() {
                    mHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                // Album page arrived: schedule track syncs for its out-of-date
                                // albums, advance to the next page at position 0, and request it
                                // unless the last page was short or empty.
                                case MSG_REFREST_LOCAL_ALBUM_DATA:
                                    Logger.debug(TAG, "====>has refresh alubm list ok ...... page:" + listenList.status.curAlbumPage + ";type:" + type);
                                    handleAlbumList(listenList.status.curAlbumPage);
                                    listenList.status.moveAlbum(0, 1, true);
                                    if (listenList.status.curAlbumPage != 0 && !isEndAlbum) {
                                        ListenManager.getInstance().refreshAlbumList(type, listenList.status, mHandler);
                                    } else {
                                        Logger.debug(TAG, "====>this album list has sync done ...");
                                        if (notifyHandle != null) {
                                            notifyHandle.sendEmptyMessage(MSG_SYNC_ALBUMLIST_OK);
                                        }
                                    }
                                    break;
                                case MSG_REFREST_LOCAL_ALBUM_DATA_FAIL:
                                    Logger.debug(TAG, "has refresh album list fail ...... page:" + listenList.status.curAlbumPage + ";type:" + type
                                            + " ... ... countErrorLocalServerAlbum:" + countErrorLocalServerAlbum);
                                    countErrorLocalServerAlbum++;
                                    if (countErrorLocalServerAlbum < 5) {
                                        ListenManager.getInstance().refreshAlbumList(type, listenList.status, mHandler);
                                    } else {
                                        Logger.warn(TAG, "sync album list is more ... no try ... ");
                                    }

                                    break;

                                // Track page arrived: after handling it, advance one page. Paging
                                // continues only while the album id is unchanged and the last page
                                // was full. On finishing, the server time is recorded so
                                // ListenList.refresh stops treating the album as stale.
                                case MSG_REFREST_LOCAL_TRACKS_DATA:
                                    handleAlbumId = listenList.status.curAlbumId;
                                    String handleAlbumName = listenList.curAlbumName;
                                    Logger.debug(TAG, "has refresh tracks list ok ...... albumId:" + handleAlbumId + ";page:" + listenList.status.curTrackPage + ";type:" + type);
                                    handleTracksList(listenList.status, serverUpdateTime);
                                    listenList.status.moveTrack(0, 1, true);
                                    Logger.debug(TAG, "after refresh ..." + "handleAlbumName: " + handleAlbumName + "; ... curAlbumId:" + listenList.status.curAlbumId + "... page:" + listenList.status.curTrackPage);
                                    if (listenList.status.curTrackPage != 0 && handleAlbumId.equals(listenList.status.curAlbumId) && !isEndTrack) {
                                        ListenManager.getInstance().refreshTracksList(type, listenList.status, mHandler);
                                    } else {
                                        if (serverUpdateTime > 0) {
                                            ListenManager.getInstance().setListenFavTrackUpdateTime(type, handleAlbumId, serverUpdateTime);
                                            Logger.debug(TAG, "====>this album tracks has been sync ...albumId:" + handleAlbumId + " ; name：" + handleAlbumName + " ... serverUpdateTime:" + serverUpdateTime);
                                        } else {
                                            Logger.debug(TAG, "serverUpdateTime: " + serverUpdateTime + ";name:" + handleAlbumName);
                                        }
                                        Logger.debug(TAG, "this tracks has sync done ..." + handleAlbumId);
                                        if (notifyHandle != null) {
                                            notifyHandle.sendEmptyMessage(MSG_SYNC_TRACKS_LIST_OK);
                                        }
                                    }
                                    break;
                                case MSG_REFREST_LOCAL_TRACKS_DATA_FAIL:
                                    Logger.debug(TAG, "has refresh tracks list fail ...... albumId:" + listenList.status.curAlbumId + "page:" + listenList.status.curTrackPage + ";type:" + type + " ... ... countErrorLocalServerAlbum:" + countErrorLocalServerAlbum);
                                    countErrorLocalServerTrack++;
                                    if (countErrorLocalServerTrack < 5) {
                                        ListenManager.getInstance().refreshTracksList(type, listenList.status, mHandler);
                                    } else {
                                        Logger.warn(TAG, "sync tracks list is more ... no try ... ");
                                    }
                                    break;
                            }
                            super.handleMessage(msg);
                        }
                    };
                }
            });

        }

        /**
         * Classifies the stored page just fetched. A page not exactly trackSize long is the
         * album's last, so an album of exactly 20 tracks ends on an empty second page. An empty
         * last page is stamped with the update time and saved again. Exceptions are printed and
         * swallowed so the Handler keeps running.
         */
        final void handleTracksList(ListenStatus status, long updatetime) {
            try {
                FavTrackList favTrackList = ListenManager.getInstance().getListenFavSongListByAlbumId(status.curAlbumId, type, status.curTrackPage, status.trackSize);

                if (favTrackList != null && favTrackList.storys != null && favTrackList.storys.size() != status.trackSize) {
                    isEndTrack = true;
                    if (favTrackList.storys.size() == 0) {
                        favTrackList.updatetime = updatetime;
                        ListenManager.getInstance().saveListenFavSongListByAlbumId(favTrackList, status.curAlbumId, type, status.curTrackPage, status.trackSize);
                    }
                } else if (favTrackList != null && favTrackList.storys != null && favTrackList.storys.size() == status.trackSize) {
                    Logger.debug(TAG, "will sync next page : " + status.curTrackPage + ";album:" + status.curAlbumId);
                } else {
                    Logger.warn(TAG, "handleTracksList ...err...favTracksList is error :" + favTrackList);
                    Logger.warn(TAG, "handleTracksList ...err... status : " + status);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the stored album page, always with size 20. For each album of a type other than 1
         * whose updatetime differs from the stored one, it starts a separate background
         * SyncFavTask for its tracks, sharing notifyHandle. A page shorter than 20 ends paging and
         * records the total (page 2 with 7 albums stores 47); a missing or empty page also ends it
         * and stores page * 20.
         */
        final void handleAlbumList(final int page) {
            try {
                final FavAlbumList favList = ListenManager.getInstance().getListenFavListByTypeId(type, page, 20);
                if (favList != null && favList.albums != null && favList.albums.size() > 0) {
                    FavAlbumList.Recommend album = null;
                    Logger.debug(TAG, "this albumlist's content will been handle ... type:" + type + ";page:" + page);
                    for (int i = 0; i < favList.albums.size(); i++) {
                        album = favList.albums.get(i);
                        if (album.type == 1) {
                            Logger.debug(TAG, "====>this album no need sync ... ... xmly albumId:" + album.albumid + ";name:" + album.name + ".....no update...");
                            continue;
                        }

                        final long update = album.updatetime;
                        long localupdate = ListenManager.getInstance().getListenFavTrackUpdateTime(type, album.albumid);
                        if (update != localupdate) {
                            Logger.debug(TAG, "====>this album will sync ... ... albumId:" + album.albumid + ";name:" + album.name + ".....local update:" + localupdate + ";server update:" + update);
                            final FavAlbumList.Recommend finalAlbum = album;
                            ServiceLocator.getEngine().executeInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    // The album position is read from this task's cursor when the
                                    // Runnable runs; syncTracksList splits it back into a page and
                                    // position with a page size of 20.
                                    createTask(type).setNotify(notifyHandle).syncTracksList(finalAlbum.albumid, listenList.status.curAlbumPage * listenList.status.albumSize + listenList.status.curAlbumPos, update);
                                }
                            });
                        } else {
                            Logger.debug(TAG, "====>this album not need sync ... ... albumId：" + album.albumid + ";name:" + album.name + "；update:" + update);
                        }
                    }
                    if (favList.albums.size() < 20) {
                        ListenManager.getInstance().saveListenAlbumListSizeByType(type, favList.albums.size() + page * 20);
                        isEndAlbum = true;
                    }
                } else {
                    isEndAlbum = true;
                    Logger.debug(TAG, "this albumlist is no content ... type:" + type + ";page:" + page);
                    ListenManager.getInstance().saveListenAlbumListSizeByType(type, page * 20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Every call returns a new task with its own Handler, counters and cursor.
         */
        public static SyncFavTask createTask(int type) {
            return new SyncFavTask(type);
        }

        /**
         * Returns this for chaining, as in createTask(type).setNotify(h).syncAblumList().
         */
        public SyncFavTask setNotify(Handler handler) {
            notifyHandle = handler;
            return this;
        }


        public void syncAblumList() {
            // Restarts from the first album page and requests it; the rest of the paging is driven
            // by mHandler.
            if (mHandler == null) {
                Logger.warn(TAG, "mHandle is null ... will wait a mount to run syncAblumList ...");
                ServiceLocator.getEngine().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncAblumList();
                    }
                }, 500);
                return;
            }
            listenList.status.clearAlbum();
            Logger.debug(TAG, " ===>=====> begin refresh albumlist ...  type:" + type);
            ListenManager.getInstance().refreshAlbumList(type, listenList.status, mHandler);
        }

        public void syncTracksList(final String curAlbumId, final int albumPos, long serverUpdateTime) {
            if (mHandler == null) {
                ServiceLocator.getEngine().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncTracksList(curAlbumId, albumPos, serverUpdateTime);
                    }
                }, 500);
                return;
            }
            // Positions the cursor on the album (albumPos 47 gives page 2, pos 7), resets the
            // track cursor to page 0 and requests the first track page. A serverUpdateTime of 0 or
            // less is ignored, keeping the previous value.
            listenList.status.curAlbumId = curAlbumId;
            listenList.status.albumSize = 20;
            listenList.status.curAlbumPage = albumPos / 20;
            listenList.status.curAlbumPos = albumPos % 20;
            listenList.status.clearTracks();
            if (serverUpdateTime > 0) {
                this.serverUpdateTime = serverUpdateTime;
            }
            Logger.debug(TAG, " ===>=====> begin refresh tracks list ...   type:" + type + ";albumId:" + curAlbumId + ";serverTime:" + this.serverUpdateTime);
            ListenManager.getInstance().refreshTracksList(type, listenList.status, mHandler);
        }
    }


}
