/*
 * Keeps one shared instance that loads the user's book list from the server, caches names and
 * book/audio ids in memory, and passes per-book version entries to CartoonManager for local
 * synchronization. The load path runs getAllMyBookToSP or getAllDIYMyBookToSP into gerMyBookInner,
 * then into the request callback, then into cacheMyBookWrapper, which posts cacheMyBook. The two
 * cache fields filled there are later read by getBookId, getAudioId and isMatchedAllMyBook.
 * fmRefreshListen, when set, receives error codes from both the request and the caching step. The
 * rest sends check logs, downloads a camera config file, queues DIY books for sync and uploads a
 * file.
 */
package com.lannezo.robot.sdk.app.biz;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannezo.robot.sdk.ReadBookCode;
import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.appbean.cartoon.DIYBook;
import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyBookAction;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyBookResult;
import com.lannezo.robot.sdk.app.appbean.res.VersionFile;
import com.lannezo.robot.sdk.app.appbean.system.LogUploadAction;
import com.lannezo.robot.sdk.app.config.ServerConfig;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.utils.RefreshEvent;
import com.lannezo.robot.sdk.app.utils.upload.UploadCallback;
import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.TypedTaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.DateUtils;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.ListUtils;
import com.lannezo.robot.sdk.phone.ui.capture.handle.SeriesBookFiller;
import com.lannezo.robot.utils.Log;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemManager extends BaseManager {
    private static final String TAG = "SystemManager";
    public static final String TYPE_LOG_CHECK_IMAGE = "0";
    public static final String TYPE_LOG_CHECK_LOG = "3";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SystemManager instance = new SystemManager();
    /**
     * Names are appended by cacheMyBook and addMyBookToCache without a duplicate check, so
     * reloading the list adds the same names again; lookups are linear.
     */
    private ArrayList<String> myBookCache;
    /**
     * May be null; every use in this class checks it first.
     */
    public FMRefreshListen fmRefreshListen;
    /**
     * Keyed by book name, so a later put for the same name replaces the earlier BookInfo.
     */
    private HashMap<String, MyBookResult.BookInfo> myBookIdIndex;

    /**
     * gerMyBookInner's failure path reports NO_NETWORK (-4), and cacheMyBook reports NO_INFO (-1)
     * when the result carries no feature data.
     */
    public interface FMRefreshListen {
        int MD5_ERROR = -5;
        int NO_FILE_ERROR = -6;
        int NO_INFO = -1;
        int NO_NETWORK = -4;

        void error(int code, int extra, boolean flag, String message);

        void ok();

        void progress(String name, int current, int total);

        void receive(int count, boolean flag);
    }

    private SystemManager() {
        this.myBookCache = new ArrayList();
        this.myBookIdIndex = new HashMap();
    }

    public static SystemManager getInstance() {
        return instance;
    }

    /**
     * The action is serialized once for the debug log and again for the "params" field, then
     * POSTed to rootUrl plus "/sample/log". The outcome goes only to taskCallback.
     */
    public void uploadCheckLog(String type, String picName, LogUploadAction.Log log, String logStr, TaskCallback taskCallback) {
        LogUploadAction action = new LogUploadAction(type, picName, log, logStr, CoreServices.getStore().getUserId());
        Bundle params = new Bundle();
        Log.d(TAG, "uploadCheckImageLog: " + JsonUtils.toJson(action));
        params.putString("params", JsonUtils.toJson(action));
        CoreServices.createRegistry().setBaseUrl(ServerConfig.rootUrl + "/sample/log").asPost().setParams(params).setResultType(getSimpleType()).setCallback(taskCallback).start();
    }

    public void uploadCheckImageLog(String picName, LogUploadAction.Log checkImageLog, String checkImageFilePath, TaskCallback taskCallback) {
        // The literal "0" is the same value as TYPE_LOG_CHECK_IMAGE.
        uploadCheckLog("0", picName, checkImageLog, checkImageFilePath, taskCallback);
    }

    public void uploadServerLog(String picName, LogUploadAction.Log checkImageLog, String checkImageFilePath, TaskCallback taskCallback) {
        uploadCheckLog(TYPE_LOG_CHECK_LOG, picName, checkImageLog, checkImageFilePath, taskCallback);
    }

    /**
     * Status 1 loads the regular list on the store's main-thread runner; cacheMyBook treats
     * anything but status 2 as non-maker.
     */
    public void getAllMyBookToSP(boolean isSynData) {
        CoreServices.getStore().runOnMain(new Runnable() {
            public void run() {
                gerMyBookInner(isSynData, 1);
            }
        });
    }

    /**
     * Status 2 loads the maker list 1000 ms later, so it is requested after a regular load started
     * at the same moment.
     */
    public void getAllDIYMyBookToSP(final boolean isSynData) {
        CoreServices.getStore().postDelayed(new Runnable() {
            public void run() {
                gerMyBookInner(isSynData, 2);
            }
        }, 1000);
    }

    final void gerMyBookInner(final boolean isSynData, int status) {
        CartoonManager.getTAInstance(CoreServices.getStore().getContext()).getMyBook(status, 0, 1000, new TypedTaskCallback<Request, Response<MyBookResult>>() {
            public void taskOk(String msg, Request request, Response<MyBookResult> result) {
                boolean maker = false;
                logDebug("getMyBook ... request:" + request);
                // A failed or empty response is routed into taskFail with error type 0 and a null
                // result, so listeners see event 10009 with the text "null".
                if (result.isSuccess() && result.result != null) {
                    // The mode comes from the request's MyBookAction rather than from the status
                    // argument, so the callback relies on actiondata being that type.
                    int bStatus = ((MyBookAction) request.actiondata).status;
                    // status 2 requests the maker (DIY) book list
                    if (bStatus == 2) {
                        maker = true;
                    }
                    boolean makerMode = maker;
                    logDebug("makerMode is:" + makerMode + ";bStatus : " + bStatus + ";bookselfStatus : " + bStatus + ";list size:" + (result.result.booklist != null ? result.result.booklist.size() : 0));
                    cacheMyBookWrapper(result.result, isSynData, makerMode);
                    return;
                }
                taskFail(msg, request, 0, null);
            }

            public void taskFail(String msg, Request request, int errorType, Object result) {
                // Only 10016 is passed through; any other error type, including 0 from taskOk,
                // becomes 10009.
                RefreshEvent.notifyError(errorType != 10016 ? 10009 : 10016, String.valueOf(result));
                if (fmRefreshListen != null) {
                    fmRefreshListen.error(-4, 0, true, "no network .");
                }
                // The null check only adds a log line, and it runs after the event and listener
                // have already been notified.
                if (request == null || request.actiondata == null) {
                    Log.e(SystemManager.TAG, "getMyBook taskFail ... request:" + request + "... will return ...");
                }
            }
        });
    }

    public Integer getBookId(String bookName) {
        if (this.myBookIdIndex == null) {
            return null;
        }
        MyBookResult.BookInfo info = this.myBookIdIndex.get(bookName);
        // Null means the name was never indexed; otherwise bookid is boxed into the returned
        // Integer.
        return info == null ? null : Integer.valueOf(info.bookid);
    }

    public Integer getAudioId(String bookName) {
        if (this.myBookIdIndex == null) {
            return null;
        }
        MyBookResult.BookInfo info = this.myBookIdIndex.get(bookName);
        return info == null ? null : info.audioId;
    }

    final void cacheMyBookWrapper(final MyBookResult result, final boolean isSynData, final boolean isMakerMode) {
        // Hands the result to the primary config's post queue, so the caching runs there instead
        // of inside the network callback.
        CoreServices.getPrimaryConfig().post(new Runnable() {
            public void run() {
                cacheMyBook(result, isSynData, isMakerMode);
            }
        });
    }

    final void cacheMyBook(MyBookResult result, boolean isSynData, boolean isMakerMode) {
        if (!ListUtils.isEmpty(result.booklist)) {
            for (MyBookResult.Book book : result.booklist) {
                // The name is recorded even when it is empty; the empty-name filter applies only
                // to the sync list built below.
                this.myBookCache.add(book.name);
                Integer audioId = null;
                // Only the first audio entry's id is indexed; later entries are ignored here and
                // in the sync list.
                if (book.audiolist != null && book.audiolist.size() > 0) {
                    audioId = book.audiolist.get(0).id;
                }
                // maker-mode books are indexed with version -11
                this.myBookIdIndex.put(book.name, new MyBookResult.BookInfo(book.bookid, book.isbn, book.name, audioId, isMakerMode ? -11 : book.version));
                Log.d(TAG, "cacheMyBook: " + book.bookid);
            }
        }
        if (isMakerMode) {
            // Runs before the empty-list check, so the maker online list is also replaced when the
            // server returns no books.
            CartoonManager.getInstance().putMakerOnlineList(result.booklist);
        }
        // Features are synchronized only for the regular list, but a missing feature block reports
        // -1 in either mode.
        if (result.feature != null) {
            if (!isMakerMode) {
                CartoonManager.getInstance().synchronizedFea(result.feature.fea, result.feature.fead, result.feature.feahash, result.feature.feadhash, -1);
            }
        } else if (this.fmRefreshListen != null) {
            this.fmRefreshListen.error(-1, 0, true, "no feature info.");
        }
        // With no books, no-books is signalled and the method returns before
        // synchronizedLocalBookList is called.
        if (ListUtils.isEmpty(result.booklist)) {
            RefreshEvent.notifyNoBooks();
            logDebug("cacheMyBook 's  booklist is null..." + ("isMakerMode:" + isMakerMode));
            return;
        }
        VersionFile.VersionInfo versionInfo;
        List<VersionFile.VersionInfo> list = new ArrayList();
        for (MyBookResult.Book book : result.booklist) {
            if (TextUtils.isEmpty(book.name) || TextUtils.isEmpty(book.url)) {
                logDebug("cacheMyBook 's result no bookName field ..." + ("isMakerMode:" + isMakerMode));
                // A book without a name or URL is skipped; the other books are still
                // synchronized.
                continue;
            }
            // Version choice, for example: a regular book of version 5 with no audio keeps version
            // 5 and its own URL. With audio it becomes version -3 with the first audio URL. In
            // maker mode both cases use -11.
            if (book.audiolist == null || book.audiolist.size() == 0) {
                logDebug("use system book ..." + book.name + "..." + ("isMakerMode:" + isMakerMode));
                versionInfo = new VersionFile.VersionInfo(book.name, isMakerMode ? -11 : book.version, book.url);
            } else {
                versionInfo = new VersionFile.VersionInfo(book.name, isMakerMode ? -11 : -3, book.audiolist.get(0).url);
                versionInfo.setAudioId(book.audiolist.get(0).id);
            }
            versionInfo.setBookId(book.bookid);
            // Because of the short-circuit, status is only unboxed for maker books, and only
            // status 1 is queued for sync.
            if (!isMakerMode || book.status.intValue() == 1) {
                list.add(versionInfo);
            } else {
                logDiy("diy book 's status is wrong ... book:" + book);
            }
        }
        // Every valid book is synchronized in one call with the flag true, while
        // sycnDIYBookToLocal passes false.
        CartoonManager.getInstance().synchronizedLocalBookList(list, true);
    }

    /**
     * Writes to logcat and to DocDownloadLog.logEmpty, keeping download diagnostics in one place.
     */
    final void logDebug(String msg) {
        Log.d(TAG, msg + "");
        DocDownloadLog.logEmpty(msg);
    }

    private void logDiy(String msg) {
        Log.d(TAG, "diy: " + msg);
        DocDownloadLog.logBook(msg);
    }

    private void logServer(String msg) {
        Log.d(TAG, msg + "");
        DocSysLog.logSystem(msg);
    }

    private void logUpload(String msg) {
        Log.d(TAG, msg + "");
        DocSysLog.logUpdate(msg);
    }

    /**
     * Returns false rather than throwing when the cache field is null.
     */
    public boolean isMatchedAllMyBook(String bookName) {
        return this.myBookCache == null ? false : this.myBookCache.contains(bookName);
    }

    public void addMyBookToCache(String bookName) {
        this.myBookCache.add(bookName);
    }

    /**
     * An existing entry for the same name is overwritten, as in cacheMyBook.
     */
    public void addBookIdIndex(String bookName, MyBookResult.BookInfo bi) {
        if (this.myBookIdIndex == null) {
            Log.e(TAG, "myBookIdIndex is null .... add bookid fail:" + bi);
        }
        this.myBookIdIndex.put(bookName, bi);
    }

    public void requestCameraCfg() {
        // The timestamp suffix, formatted to the second, makes each request URL different. The
        // file is saved in the app's "online" directory.
        CoreServices.createRegistry().setBaseUrl("https://camera.sample.example/sample_mistake_books.info?" + DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss")).setDirectory(ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "online")).asDownload().setCallback(new TaskCallback<File>() {
            public void taskOk(String taskId, File downloadedFile) {
                // The old file at onlineMistakePath is deleted so the rename can put the new
                // download in its place.
                File file = new File(SeriesBookFiller.onlineMistakePath);
                if (file.exists()) {
                    file.delete();
                }
                boolean result = downloadedFile.renameTo(file);
                // If the rename fails, the downloaded copy is deleted too. The log then shows the
                // length of whichever file was measured: the renamed file on success or the
                // download otherwise.
                if (!result && downloadedFile.exists()) {
                    downloadedFile.delete();
                }
                android.util.Log.e(SystemManager.TAG, "线上sample_mistake_books==" + result + "   obj==" + downloadedFile.getPath() + "    file==" + file.getPath() + "    file.length()==" + (result ? file.length() : downloadedFile.length()));
            }

            // A failed download only logs; any file already at onlineMistakePath is left
            // untouched.
            public void taskFail(String taskId, int error, Object response) {
                android.util.Log.e(SystemManager.TAG, "线上sample_mistake_books请求失败");
            }
        }).start();
    }

    public List<DIYBook> sycnDIYBookToLocal(List<DIYBook> books) {
        // Null or empty input shows a toast and returns null, the same as a failed authorization,
        // so callers cannot tell the two apart by the return value.
        if (books == null || books.isEmpty()) {
            Toast.makeText(CoreServices.getStore().getContext(), "数据有问题", 1).show();
            return null;
        } else if (ReadBookInterface2.isAuthorized(CoreServices.getStore().getToken())) {
            List<DIYBook> adds = new ArrayList();
            List<VersionFile.VersionInfo> data = new ArrayList();
            for (int i = 0; i < books.size(); i++) {
                DIYBook book = books.get(i);
                // Null books, books without a name and books that LocalResManager already holds
                // are skipped. The returned list therefore holds only the books queued here.
                if (!(book == null || TextUtils.isEmpty(book.getBookName()) || LocalResManager.getInstance().checkBookIsAlready(book.getBookName()))) {
                    VersionFile.VersionInfo versionInfo = new VersionFile.VersionInfo();
                    versionInfo.setAudioId(book.getAudioId());
                    versionInfo.setBook(book.getBookName());
                    versionInfo.setUrl(book.getUrl());
                    // Version -11 is the same marker cacheMyBook gives maker-mode books.
                    versionInfo.setVersion(-11);
                    versionInfo.setBookId(book.getBookId());
                    data.add(versionInfo);
                    adds.add(book);
                }
            }
            CartoonManager.getInstance().synchronizedLocalBookList(data, false);
            return adds;
        } else {
            RefreshEvent.notifyError(ReadBookCode.UN_AUTHORIZED, "授权失败，请重新联网登录");
            return null;
        }
    }

    public void phoneTakeUpLoad(final String path, String jsonpath, final AutoCorrectCallBack autoCorrectCallBack) {
        // The store token is sent as the hardware id, jsonpath as the save key and the type is
        // "config".
        CoreServices.getExecutorHolder().init().setFilePath(path).setHardwareId(CoreServices.getStore().getToken()).setSaveKey(jsonpath).setType("config").setCallback(new UploadCallback() {
            public void uploadSuccess(String token, String downloadUrl, JSONObject response) {
                if (autoCorrectCallBack != null) {
                    // On success the callback gets the server's download URL together with the
                    // local path that was uploaded.
                    autoCorrectCallBack.succes(downloadUrl, path);
                }
            }

            public void uploadFailed(String errorMsg) {
                if (autoCorrectCallBack != null) {
                    // Failures always report code 0 with the upload's error message.
                    autoCorrectCallBack.fail(0, errorMsg);
                }
            }
        }).upload();
    }
}
