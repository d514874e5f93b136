/*
 * Builds server requests for a user's cartoon books and downloads each book's files into one of
 * the book roots. The files are an etcb description, the audio for each page, and a .fea and .fead
 * pair. The download steps chain through callbacks: syncCartoonDownload fetches and decodes the
 * etcb, then syncCheckLocalCartoonDownload compares it with the local copy. After that,
 * downloadCartoon walks the pages one at a time and hands off to downCartoonFeatureFile and
 * downloadFeaMappingFile, and all three share the getDowndCount retry counter. A JSON version file
 * stores a version and URL per book and for the fengmian library. synchronizedFea replaces that
 * library, and the maker sync adds or removes user books in it through the registered fea handler.
 */
package com.lannezo.robot.sdk.app.biz;

import android.content.Context;
import android.text.TextUtils;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;
import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.Result;
import com.lannezo.robot.sdk.app.appbean.cartoon.AddMyBookAction;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryAction;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookUploadReadAction;
import com.lannezo.robot.sdk.app.appbean.cartoon.CardRecommendResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.DelMyBook;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyBookAction;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyBookResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyCardResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.SearchBookByTagsAction;
import com.lannezo.robot.sdk.app.appbean.res.VersionFile;
import com.lannezo.robot.sdk.app.appbean.res.VersionFile.VersionInfo;
import com.lannezo.robot.sdk.app.config.BookApiAction;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.app.utils.cartoon.CartoonFeaManager;
import com.lannezo.robot.sdk.app.utils.cartoon.PageIndexSearch;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfoAction;
import com.lannezo.robot.sdk.phone.core.BookTaskBase;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.DownloadProgressListener;
import com.lannezo.robot.sdk.phone.core.ProgressListener;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.TaskMarker;
import com.lannezo.robot.sdk.phone.core.TypedTaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.DateUtils;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.ListUtils;
import com.lannezo.robot.sdk.phone.core.utils.Md5Utils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.CryptorFile;
import com.lannezo.robot.utils.Log;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CartoonManager extends BaseManager {
    private static final String TAG = "CartoonManager";

    /**
     * Serves two purposes: it is the download folder name for the fengmian library files, and it
     * is their key in the version file. The path-based downloadCartoon sends this name to the
     * second book root when there is one.
     */
    private static final String FENGMIAN_BOOK_NAME = "fengmian";
    /**
     * Threshold that getDownLoadPath compares free-space readings against; a root is chosen
     * directly only when its reading is strictly greater than 100.
     */
    static final int FREESPACE = 100;

    /**
     * The one shared instance; every factory method below returns it, so all fields here are
     * shared by every caller.
     */
    private static final CartoonManager sharedInstance = new CartoonManager();
    /**
     * Static, so a handler registered through regFeaHandleTask serves the shared instance; while
     * it is null, the add and remove steps on the fengmian library only log and stop.
     */
    private static DIYFmDbManager.FeaHandleListioner feaHandler;
    /**
     * Computed once when the class loads, so the first book root must already be listed at that
     * moment; get(0) on an empty list throws.
     */
    private static String CARTOON_DATACACHEDIR = CartoonBookManager.getBookRoots().get(0)+ File.separator+ "cartoonDataCacheDir"+File.separator;
    private TaskMarker mDownCardOnProgress;
    /**
     * Receives book-wide percentages from updateCartoonProgress, always clamped to 0..100 with 100
     * as the total.
     */
    private DownloadProgressListener singleCartoonProgress;
    /**
     * Told only when no download folder can be found; in that case the download is not started and
     * its task callback is never called.
     */
    AvailableSpaceCallback availableSpaceCallback;

    /**
     * The Context argument is not read; each of the three factories re-runs init, so the cache
     * folder is recreated if something removed it since the last call.
     */
    public static CartoonManager getInstance(Context context) {
        sharedInstance.init();
        return sharedInstance;
    }

    public static CartoonManager getTAInstance(Context context) {
        sharedInstance.init();
        return sharedInstance;
    }

    public static CartoonManager getInstance() {
        sharedInstance.init();
        return sharedInstance;
    }

    /**
     * Creates the cache folder and any missing parents only when the folder is absent.
     */
    private void init() {
        File file = new File(CARTOON_DATACACHEDIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Rebuilds the name-to-book index that isNeedDel and isNeedUpdateForMaker read. The map is
     * cleared and refilled rather than replaced. A null list leaves the index empty, so every
     * local maker book is then judged deletable.
     */
    public void putMakerOnlineList(List<MyBookResult.Book> onlineMakerBooklist) {
        this.onlineMakerBooklist = onlineMakerBooklist;
        if (makerOnlineIndex == null) {
            makerOnlineIndex = new HashMap<String, MyBookResult.Book>();
        } else {
            makerOnlineIndex.clear();
        }
        if (this.onlineMakerBooklist == null) {
            logSyncDebug("onlineMakerBooklist is null ...");
        } else {
            for (MyBookResult.Book info : this.onlineMakerBooklist) {
                // Keyed by book name; when two online books share a name, the later one in the
                // list replaces the earlier.
                makerOnlineIndex.put(info.name, info);
            }
            logSyncDebug("online maker booklist:" + onlineMakerBooklist);
        }
    }


    /**
     * Optional hook used by downloadFeatureFile to turn the downloaded fead into a second file at
     * the same path plus "_1" before it is installed.
     */
    EntryFileCallBack entryFileCallBack;

    public void regEntryCallBack(EntryFileCallBack entryFile) {
        entryFileCallBack = entryFile;
    }

    public void regAvailableSpaceCallback(AvailableSpaceCallback availableSpaceCallback) {
        this.availableSpaceCallback = availableSpaceCallback;
    }

    /**
     * Posts a MyBookAction carrying paging, status and encrypt=true with the token attached. The
     * callback is passed through setErrorListener, not setCallback.
     */
    public void getMyBook(Integer status, int pageindex, int pagesize, TypedTaskCallback<Request, Response<MyBookResult>> callback) {

        Request request = getRequest();
        MyBookAction action = new MyBookAction();
        setBaseInfo(action);
        action.pageindex = pageindex;
        action.pagesize = pagesize;
        action.status = status;
        action.encrypt = true;
        request.setAction(BookApiAction.MY_BOOK.getAction(), action);
        // The anonymous TypeToken subclass keeps the generic type Response<MyBookResult>, so Gson
        // can build the typed result instead of a raw map.
        Type type = new TypeToken<Response<MyBookResult>>() {
        }.getType();
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.MY_BOOK.getUrl()).setData(request).setResultType(type).asPost().setErrorListener(callback).start();
    }

    /**
     * Adds one book to the user's list; the result is parsed with the shared simple type from
     * getSimpleType.
     */
    public void addBook(String bookid, TaskCallback<Object> taskCallback, String selectfrom) {

        Request request = getRequest();

        AddMyBookAction action = new AddMyBookAction();
        setBaseInfo(action);
        action.selectfrom = selectfrom;
        // String concatenation turns the id into text; a null id is sent as the text "null".
        action.bookid = "" + bookid;

        request.setAction(BookApiAction.ADD_MYBOOK.getAction(), action);
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.ADD_MYBOOK.getUrl())
                .setData(request)
                .setResultType(getSimpleType())
                .asPost()
                .setCallback(taskCallback).start();
    }

    /**
     * Same action class as getMyBook, but here it filters by the tag string; status and encrypt
     * are left at their defaults and the result type is MyCardResult.
     */
    public void getMyBookByTag(String labels, int pageindex, int pagesize, TypedTaskCallback<Request, Response<MyCardResult>> callback) {
        Request request = getRequest();
        MyBookAction action = new MyBookAction();
        setBaseInfo(action);
        action.pageindex = pageindex;
        action.pagesize = pagesize;
        action.tags = labels;
        request.setAction(BookApiAction.MY_BOOK_FROM_TAG.getAction(), action);
        Type type = new TypeToken<Response<MyCardResult>>() {
        }.getType();
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.MY_BOOK_FROM_TAG.getUrl()).setData(request).setResultType(type).asPost().setErrorListener(callback).start();
    }

    /**
     * Queries one main tag only: first page (index 0), at most 100 results, no subtag, age or name
     * filter.
     */
    public void queryCard(String maintag, TaskCallback<CardRecommendResult> callback) {
        queryBookByallTags(maintag, null, null, null, 0, 100, callback);
    }

    /**
     * Null filters are copied into the action unchanged; the server receives them as absent
     * values.
     */
    public void queryBookByallTags(String maintag, String subtag, String age, String name, int pageindex, int pagesize, TaskCallback<CardRecommendResult> callback) {
        Request request = getRequest();
        SearchBookByTagsAction action = new SearchBookByTagsAction();
        setBaseInfo(action);
        action.maintag = maintag;
        action.subtag = subtag;
        action.age = age;
        action.name = name;
        action.pageindex = pageindex;
        action.pagesize = pagesize;
        request.setAction(BookApiAction.QUERY_BOOK.getAction(), action);
        Type type = new TypeToken<Response<CardRecommendResult>>() {
        }.getType();
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.QUERY_BOOK.getUrl()).setData(request).setResultType(type).asPost().setCallback(callback).start();
    }

    /**
     * Sends the whole list in one request; the reply is parsed as a plain Response<Result>.
     */
    public void delMyBook(List<DelMyBook.BookList> booklist, TaskCallback callback) {
        Request request = getRequest();
        DelMyBook action = new DelMyBook();
        setBaseInfo(action);
        action.booklist = booklist;
        request.setAction(BookApiAction.DEL_MYBOOK.getAction(), action);
        Type type = new TypeToken<Response<Result>>() {
        }.getType();
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.DEL_MYBOOK.getUrl()).setData(request).setResultType(type).asPost().setCallback(callback).start();
    }


    /**
     * Has two modes. With an empty bookName, the etcb URL is fetched as plain text and parsed
     * straight into a CartoonBookEntity. Otherwise the file is downloaded into <root>/<bookName>,
     * with the root chosen by getDownLoadFilePath, and the callback receives the downloaded File.
     */
    public void getCartoonEntity(String bookName, String etcbURL, TaskCallback taskCallback) {
        if (TextUtils.isEmpty(bookName)) {
            CoreServices.createRegistry().setBaseUrl(etcbURL).setResultClass(CartoonBookEntity.class).setCallback(taskCallback).asPlain().start();
        } else {
            if (etcbURL != null) {
                // Only the one listed legacy prefix is switched to the encrypted host; any other
                // URL is used as given.
                if (etcbURL.startsWith("http://pe4dlzfdf.bkt.clouddn.com")) {
                    etcbURL = etcbURL.replace("http://pe4dlzfdf.bkt.clouddn.com", "https://encrypt.qiniu.lannezo.com");
                }
            }
            String downLoadPath = getDownLoadFilePath(bookName);

            //判断可用空间
            if (TextUtils.isEmpty(downLoadPath)) {
                if (availableSpaceCallback != null) {
                    availableSpaceCallback.noAvaiSpace();
                }
                Log.e(TAG, " 可用空间不足 ...");
            } else {
                // The book folder is created before the request so the download has an existing
                // target directory.
                FileUtils.makeDirs(downLoadPath + "/" + bookName);
                CoreServices.createRegistry().setBaseUrl(etcbURL).setCallback(taskCallback).setDirectory(downLoadPath + "/" + bookName).asDownload().start();
            }

        }
    }

    /**
     * Prefers the root that already holds the book's folder, so a re-download lands next to the
     * files already there. Example: roots [A, B] with only B/book present returns B. When neither
     * root has the folder, the choice falls to getDownLoadPath, which picks by free space.
     */
    private String getDownLoadFilePath(String bookName) {
        String downLoadPath = CartoonBookManager.getBookRoots().get(0);
        String downLoadPath2 = "";
        if (CartoonBookManager.getBookRoots().size() > 1) {
            downLoadPath2 = CartoonBookManager.getBookRoots().get(1);
        }

        // With a single root, downLoadPath2 stays empty, so the second check looks for "/" +
        // bookName at the file-system root.
        if (!FileUtils.fileExists(downLoadPath + "/" + bookName)) {

            if (FileUtils.fileExists(downLoadPath2 + "/" + bookName)) {
                downLoadPath = downLoadPath2;
            } else {
                downLoadPath = "";
            }
        }

        if (TextUtils.isEmpty(downLoadPath)) {
            downLoadPath = getDownLoadPath();
        }
        return downLoadPath;
    }


    /**
     * The fengmian library always goes to the second root when one exists, otherwise to the first.
     * Its path is never empty, so the space check cannot fire for it. Every other book goes
     * through getDownLoadFilePath, which may return empty and trigger the no-space callback.
     */
    public void downloadCartoon(String downloadUrl, String bookName, TaskCallback<File> callback, DownloadProgressListener progress) {
        String downLoadPath = "";
        if (!TextUtils.equals(bookName, FENGMIAN_BOOK_NAME)) {
            downLoadPath = getDownLoadFilePath(bookName);
        } else {
            if (CartoonBookManager.getBookRoots().size() > 1) {
                downLoadPath = CartoonBookManager.getBookRoots().get(1);
            } else {
                downLoadPath = CartoonBookManager.getBookRoots().get(0);
            }
        }

        //判断可用空间
        if (TextUtils.isEmpty(downLoadPath)) {
            if (availableSpaceCallback != null) {
                availableSpaceCallback.noAvaiSpace();
            }
            Log.e(TAG, " 可用空间不足 ...");
        } else {
            Log.d(TAG, "downloadCartoon: url " + downloadUrl + " " + downLoadPath + "/" + bookName);

            if (downloadUrl != null) {
                // Either of two legacy prefixes triggers the rewrite; both replace calls run, but
                // only the prefix actually present changes the URL.
                if (downloadUrl.startsWith("http://pe4dlzfdf.bkt.clouddn.com") || downloadUrl.startsWith("https://oi693mgej.qnssl.com")) {
                    downloadUrl = downloadUrl.replace("http://pe4dlzfdf.bkt.clouddn.com", "https://encrypt.qiniu.lannezo.com");
                    downloadUrl = downloadUrl.replace("https://oi693mgej.qnssl.com", "https://encrypt.qiniu.lannezo.com");
                }
            }

            FileUtils.makeDirs(downLoadPath + "/" + bookName);
            // The optional progress listener is attached with setResultListener; the callback gets
            // the downloaded File, which callers then rename to its final name.
            CoreServices.createRegistry().setBaseUrl(downloadUrl).setDirectory(downLoadPath + "/" + bookName).asDownload().setCallback(callback).setResultListener(progress).start();
        }
    }

    /**
     * Picks a root by free space, trimming and retrying as needed. With two roots, the first root
     * wins if its partition reading exceeds FREESPACE. Otherwise, if it holds more than 1 entry,
     * it is trimmed to its latest file and the whole check reruns. Failing that, the second root
     * wins if the data reading exceeds FREESPACE, or it is trimmed when it holds more than 4
     * entries. A single root uses the data reading with the same 4-entry rule. It returns null
     * when nothing qualifies.
     */
    public String getDownLoadPath() {
        String downLoadPath = null;
        if (CartoonBookManager.getBookRoots().size() > 1) {
            // Measures the folder above the first root, cut at its last "/"; for example
            // "/storage/x/books" is measured as "/storage/x". A root with no "/" would make
            // substring throw.
            long availableSpaceMb1 = FileUtils.getAvailableSpaceMb(CartoonBookManager.getBookRoots().get(0).substring(0, CartoonBookManager.getBookRoots().get(0).lastIndexOf("/")));
            if (availableSpaceMb1 > FREESPACE) {
                downLoadPath = CartoonBookManager.getBookRoots().get(0);
            } else if (canDelFile(CartoonBookManager.getBookRoots().get(0), 1)) {// 文件个数够删除
                FileUtils.keepLatestFiles(CartoonBookManager.getBookRoots().get(0), 1);
                downLoadPath = getDownLoadPath();
            } else {//判断第二个路径
                long dataFreeSpace = FileUtils.getDataFreeSpace();
                if (dataFreeSpace > FREESPACE) {
                    downLoadPath = CartoonBookManager.getBookRoots().get(1);
                } else if (canDelFile(CartoonBookManager.getBookRoots().get(1), 4)) {
                    FileUtils.keepLatestFiles(CartoonBookManager.getBookRoots().get(1), 1);
                    downLoadPath = getDownLoadPath();
                }
            }
        } else {
            long dataFreeSpace = FileUtils.getDataFreeSpace();
            if (dataFreeSpace > FREESPACE) {
                downLoadPath = CartoonBookManager.getBookRoots().get(0);
            } else if (canDelFile(CartoonBookManager.getBookRoots().get(0), 4)) {
                FileUtils.keepLatestFiles(CartoonBookManager.getBookRoots().get(0), 1);
                downLoadPath = getDownLoadPath();
            }
        }
        return downLoadPath;
    }

    /**
     * 判断文件个数是否足够删除
     */
    private boolean canDelFile(String path, int i) {
        File[] files = new File(path).listFiles();
        return files != null && files.length > i;
    }

    /**
     * Empty book name, so the etcb is fetched as plain text and parsed directly rather than saved
     * to a book folder.
     */
    public void getCartoonEntity(String etcbURL, TaskCallback<CartoonBookEntity> taskCallback) {
        getCartoonEntity(null, etcbURL, taskCallback);
    }

    public void downloadCartoon(String downloadUrl, String bookName, TaskCallback<File> callback) {
        downloadCartoon(downloadUrl, bookName, callback, null);
    }

    /**
     * Trims stray files first, stamps the etcb URL and version on the entity, then walks audio
     * from page 0 with isFirst false. Features are downloaded only after the last page.
     */
    public void downloadCartoonNewVersion(CartoonBookEntity entity, int version, String etcbUrl) {
        checkDownloadCartoonCount();
        logDebug("begin download " + entity.getTitle() + " index:" + 0);

        if (entity != null) {
            entity.setEtcbUrl(etcbUrl);
            entity.setVersion(version);
        }

        downloadCartoon(entity, 0, false);

    }

    /**
     * The order depends on isDown. With isDown true, features are fetched with digFM on, progress
     * goes to the card listener, and the version is saved after the fead without touching audio.
     * With isDown false, features come first and then all audio from page 0. Logs go to the book
     * log when version is -11.
     */
    public void downloadCartoonFeaNewVersion(CartoonBookEntity entity, int version, String etcbUrl, boolean isDown) {
        checkDownloadCartoonCount();
        logDebug("begin fea download " + entity.getTitle() + " index:" + 0, version == -11);

        if (entity != null) {
            entity.setEtcbUrl(etcbUrl);
            entity.setVersion(version);
        }
        downCartoonFeatureFile(entity, !isDown, isDown);

    }


    /**
     * common always deletes and re-downloads the book. useAudio re-downloads only when the etcb
     * hash changed. useMaker does the same but also fetches features when the local book is
     * incomplete.
     */
    enum CartoonMode {common, useAudio, useMaker}

    /**
     * Downloads the etcb into the book folder and renames it to <title>.etcb. If verify reports it
     * encrypted, it is decrypted to a temp file; then it is parsed. Entities with no data, an
     * empty page list, or a first page without audio are refused. Otherwise the query book's
     * fea/fead URLs, the version and the title are set before syncCheckLocalCartoonDownload
     * decides what to fetch.
     */
    final void syncCartoonDownload(final String bookName, final String etcbUrl, final CartoonMode mode, final int version, BookQueryResult.Book book) {
        BookTaskBase<File> etcbTask = new BookTaskBase<File>() {
            @Override
            public void taskOk(String taskName, File backValue) {
                // With a server book given, its name becomes the title and the saved etcb name, so
                // the local folder name and the server name can differ.
                String title = mBook != null ? mBook.name : bookName;
                File desfile = new File(getCartoonJsonPath(backValue.getParent(), title));
                if (mBook != null) {
                    // These shared fields are read by the progress listener that
                    // synchronizedLocalBookList installs, so notifications carry the image and id
                    // of the book being synced.
                    imageUrl = mBook.image;
                    bookId = mBook.id;
                }
                // Whether the rename worked decides which path the verify, decrypt and parse steps
                // read: the renamed file or the original download.
                boolean renameSuc = backValue.renameTo(desfile);

                CartoonBookEntity cartoonBookEntity = null;

                String tempDecryFile = CryptorFile.getTempFile(CoreServices.getStore().getContext());

                String hashKey = CoreServices.getStore().getCryptKey();
                // The log line calls verify as well, so the file is verified twice on every
                // success.
                Log.e(TAG, "tempDecryFile:" + tempDecryFile + " reNameSuc " + renameSuc + desfile.getAbsolutePath() + "  " + backValue.getAbsolutePath() + "  nativeVerify==" +
                        CryptorFile.verify(CoreServices.getStore().getContext(), renameSuc ? desfile.getAbsolutePath() : backValue.getAbsolutePath(), hashKey));

                try {
                    if (CryptorFile.verify(CoreServices.getStore().getContext(), renameSuc ? desfile.getAbsolutePath() : backValue.getAbsolutePath(), hashKey) > 0) {//是密文
                        CryptorFile.decrypt(CoreServices.getStore().getContext(), renameSuc ? desfile.getAbsolutePath() : backValue.getAbsolutePath(), tempDecryFile, hashKey);
                        cartoonBookEntity = JsonUtils.fromJsonFile(new File(tempDecryFile), CartoonBookEntity.class);
                    } else {//不是密文
                        cartoonBookEntity = JsonUtils.fromJsonFile(renameSuc ? desfile : backValue, CartoonBookEntity.class);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (cartoonBookEntity == null) {
                    CallbackDispatcher.postError(10011);
                } else if (cartoonBookEntity.getPageInfo() != null && cartoonBookEntity.getPageInfo().size() == 0) {
                    CallbackDispatcher.postError(10011);
                } else if (cartoonBookEntity.getPageInfo() != null && TextUtils.isEmpty(cartoonBookEntity.getPageInfo().get(0).getAudio())) {
                    CallbackDispatcher.postError(10011);
                } else {//下载etcb文件成功
                    if (mBook != null) {
                        // Server-side feature URLs override those inside the etcb, but only when
                        // non-empty.
                        if (!TextUtils.isEmpty(mBook.fea)) {
                            cartoonBookEntity.setFeature_file_path(mBook.fea);
                        }
                        if (!TextUtils.isEmpty(mBook.fead)) {
                            cartoonBookEntity.setFeature_mapping_path(mBook.fead);
                        }
                    }
                    logDebug("download etcb ok..." + "book:" + bookName + ";mode:" + String.valueOf(mode), version == -11);
                    cartoonBookEntity.setVersion(version);
                    cartoonBookEntity.setEtcbUrl(url);
                    cartoonBookEntity.setTitle(title);
                    syncCheckLocalCartoonDownload(cartoonBookEntity, mode);
                }
            }

            @Override
            public void taskFail(String taskName, int httpStatus, Object error) {
                // Every status other than 10016 is reported as 10017; the error object's text goes
                // with it.
                CallbackDispatcher.postErrorMessage(httpStatus != 10016 ? 10017 : httpStatus, error.toString());

                logDebug("download etcb fail..." + "book:" + bookName + ";url:" + taskName, version == -11);
            }
        };
        // Set after construction but before the task starts, so taskOk can read the server book.
        etcbTask.mBook = book;
        getCartoonEntity(bookName, etcbUrl, etcbTask);
    }


    /**
     * Compares the new etcb with the one on disk and starts downloads by mode. For useMaker with
     * an incomplete local book, features then audio are fetched without deleting anything. With a
     * changed hash, or no local copy, the book is deleted and fetched again. With an unchanged
     * hash, only the version entry is updated. Exceptions are logged and not passed on.
     */
    final void syncCheckLocalCartoonDownload(CartoonBookEntity etcb, CartoonMode mode) {
        String bookName = etcb.getTitle();
        try {
            if (mode == CartoonMode.useAudio || mode == CartoonMode.useMaker) {

                CartoonBookEntity localEtcb = CartoonBookManager.loadBookFromSdcard(bookName);

                if (mode == CartoonMode.useMaker && !CartoonBookManager.isBookComplete(bookName)) {
                    logSyncDebug("local no book . will sync ... ");
                    downloadCartoonFeaNewVersion(etcb, etcb.getVersion(), etcb.getEtcbUrl(), false);
                } else if (localEtcb == null || !etcb.toHash().equals(localEtcb.toHash())) {
                    logDebug("local use audio url is change ....will del local book and refesh download ...", mode == CartoonMode.useMaker);
                    if (localEtcb != null) {
                        logDebug("old:" + localEtcb.toHash() + ";\r\n new:" + etcb.toHash());
                    }
                    // The delete must come first, because downloadCartoon skips any page whose
                    // audio file already exists and would otherwise keep the old files.
                    CartoonBookManager.deleteBook(bookName);
                    if (mode == CartoonMode.useAudio) {
                        downloadCartoonNewVersion(etcb, etcb.getVersion(), etcb.getEtcbUrl());
                    } else {

                        downloadCartoonFeaNewVersion(etcb, etcb.getVersion(), etcb.getEtcbUrl(), false);

                    }

                } else {
                    logDebug("local use audio ... url is not change ....,and save version...", mode == CartoonMode.useMaker);
                    if (localEtcb != null) {
                        // Keeps the downloaded files and records only the new version and etcb URL
                        // for this book.
                        saveLocalCartoonVersion(etcb.getVersion(), etcb.getTitle(), etcb.getEtcbUrl());
                    }
                }

            } else {

                if (mode == CartoonMode.common) {
                    //删除之前的书籍
                    logDebug("refesh download book ....will del local and re download ...bookName:" + bookName);
                    // common mode never compares with the local copy; it always replaces the book.
                    CartoonBookManager.deleteBook(bookName);
                    //下载最新的书籍
                    downloadCartoonNewVersion(etcb, etcb.getVersion(), etcb.getEtcbUrl());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("syncCheckLocalCartoonDownload error！！！ bookname:" + bookName + ";error:" + e, mode == CartoonMode.useMaker);
        }
    }

    /**
     * Writes to logcat and to the empty-book download log; the two-argument form below sends the
     * text to the book log instead when isMaker is true.
     */
    final void logDebug(String logInfo) {
        Log.d(TAG, "" + logInfo);
        DocDownloadLog.logEmpty(logInfo);
    }

    final void logDebug(String logInfo, boolean isMaker) {
        Log.d(TAG, "" + logInfo);
        if (isMaker) {
            DocDownloadLog.logBook(logInfo);
        } else {
            DocDownloadLog.logEmpty(logInfo);
        }
    }

    /**
     * Maker-sync messages always go to the book log as well as logcat.
     */
    final void logSyncDebug(String logInfo) {
        Log.d(TAG, "" + logInfo);
        DocDownloadLog.logBook(logInfo);
    }

    public void regDownCardOnProgress(TaskMarker mDownCardOnProgress) {
        this.mDownCardOnProgress = mDownCardOnProgress;
    }


    /**
     * One listener slot; synchronizedLocalBookList replaces whatever was registered with its own
     * chaining listener.
     */
    public void regDIYDownLoadProgress(ProgressListener onDiyFMProgress) {
        this.mDIYDownLoadOnProgress = onDiyFMProgress;
    }

    public void regCartoonProgress(DownloadProgressListener cartoonDownloadProgress) {
        this.singleCartoonProgress = cartoonDownloadProgress;
    }

    /**
     * Maps one file's progress into a book-wide percentage. Features count as 300 units and each
     * page as 500, so the total is 300 + 500 × audioSum. Feature stage: p × 300 × 100 / total.
     * Audio stage: (300 + audioId × 500 + p × 500) × 100 / total. Example with 4 pages (total
     * 2300): page 2 half done gives 155000 / 2300 = 67, and features half done gives 6.
     */
    final void updateCartoonProgress(int fileProgress, int allFiles, String bookName, int feaNum, int audioId, int audioSum) {
        int feaTotalProgress = 300;//fea 文件总进度
        int audioAllProgress = audioSum * 500;//音频文件总进度  有几个音频就有几个500份

        int totalProgress = audioAllProgress + feaTotalProgress;

        // With allFiles 0, the float division yields NaN or infinity; the int cast and the clamp
        // below turn that into 0 or 100.
        float p = ((float) fileProgress / (float) allFiles);
        int progressTotal;
        if (feaNum > 0) {
            progressTotal = (int) (p * feaTotalProgress * 100 / totalProgress);
        } else {
            // audioId is the page index, so pages without audio still take their 500-unit share of
            // the total.
            progressTotal = (int) (((feaTotalProgress + audioId * 500) + p * 500) * 100 / totalProgress);
        }
        Log.d("updateCartoonProgress", "p:" + p + ";feaNum:" + feaNum + ";audioId:" + audioId + ";audioSum:" + audioSum + ";progressTotal:" + progressTotal);

        if (progressTotal >= 100) {
            progressTotal = 100;
        } else if (progressTotal <= 0) {
            progressTotal = 0;
        }
        if (singleCartoonProgress != null) {
            singleCartoonProgress.progress(bookName, progressTotal, 100);
        }
        if (mDIYDownLoadOnProgress != null) {
            mDIYDownLoadOnProgress.progress(bookName, progressTotal, 100);
        }
    }

    /**
     * Second progress target; it receives the same clamped values as singleCartoonProgress.
     */
    private ProgressListener mDIYDownLoadOnProgress;

    /**
     * Progress is posted unless the camera is checking and its fragment is missing or shows a
     * different book. When the camera is not checking, or it is checking this exact book, the
     * value goes to CallbackDispatcher.
     */
    final void updateDownCardProgress(int fileProgress, String bookName) {
        if (!(CameraController.getInstance().getChecking() && !(CameraController.getInstance().getCameraFragment() == null
                || !TextUtils.equals(bookName, CameraController.getInstance().getCameraFragment().bookName)))) {
            if (CameraController.getInstance().getChecking()) {
                return;
            }
        }
        CallbackDispatcher.postProgress(fileProgress, bookName);
    }

    /**
     * The path argument is not read; the walk starts at page 0 with isFirst true, so after the
     * last page the version is saved and no feature download follows.
     */
    public void beginDownloadCartoonAudio(CartoonBookEntity book, String path) {
        downloadCartoon(book, 0, true);
    }

    /**
     * Walks the pages one at a time, recursing per page. A page without audio moves to the next. A
     * page whose audio is already in either book path moves on too; otherwise the file is
     * downloaded and then the walk moves on. At the end, isFirst true saves the version and
     * reports 100; isFirst false starts the feature download. The index must be within the page
     * list.
     */
    private void downloadCartoon(final CartoonBookEntity book, final int index, boolean isFirst) {
        if (book.getPageInfo() != null && book.getPageInfo().size() != 0) {
            logDebug("start down load cartoon .." + book.getPageInfo());
            if (TextUtils.isEmpty(book.getPageInfo().get(index).getAudio())) {//audio empty
                // When the last page has no audio, the finish step runs from here, since no
                // download callback will run it.
                if (index < book.getPageInfo().size() - 1) {//no last
                    logDebug("the book 's page is no audio:" + book.getTitle() + "," + index);
                    downloadCartoon(book, (index + 1), isFirst);
                } else {
                    logDebug("index is no last page audio..." + "isFirstDownloadFea:" + isFirst);
                    if (isFirst) {
                        saveLocalCartoonVersion(book.getVersion(), book.getTitle(), book.getEtcbUrl());
                        updateCartoonProgress(100, 100, book.getTitle(), 0, index, book.getPageInfo().size());

                    } else {
                        downCartoonFeatureFile(book, false, false);
                    }
                }
            } else {//audio cartoon
                // The local file name comes from the audio URL via getFileNameFromURL, matching
                // the rename done after download, so a later pass finds the same file.
                String downLoadPath = CartoonBookManager.getBookPaths(book.getTitle()).get(0) + "/" + CartoonBookEntity.getFileNameFromURL(book.getPageInfo().get(index).getAudio());

                String downLoadPath2 = "";

                if (CartoonBookManager.getBookPaths(book.getTitle()).size() > 1) {
                    downLoadPath2 = CartoonBookManager.getBookPaths(book.getTitle()).get(1) + "/" + CartoonBookEntity.getFileNameFromURL(book.getPageInfo().get(index).getAudio());
                }

                // downLoadPath2 ends up as the found file, first path first; it is empty when the
                // file is in neither path.
                if (FileUtils.fileExists(downLoadPath)) {
                    downLoadPath2 = downLoadPath;
                } else if (!FileUtils.fileExists(downLoadPath2)) {
                    downLoadPath2 = "";
                }

                if (!TextUtils.isEmpty(downLoadPath2)) {

                    logDebug(downLoadPath2 + " has in local ..." + index);
                    // A single-audio book stops after the first page that has audio; other books
                    // continue until the last index.
                    if (!book.isSingleAudio() && (index + 1 < book.getPageInfo().size())) {//and now is not completed
                        //begin download index+1
                        logDebug("begin download " + book.getTitle() + " index:" + (index + 1) + ";url:" + (book.getPageInfo().get(index + 1) != null ? book.getPageInfo().get(index + 1).getAudio() : "no audio..."));
                        downloadCartoon(book, index + 1, isFirst);
                    } else if (book.isSingleAudio() || index == book.getPageInfo().size() - 1) {//is done
                        //begin download fea file
                        if (isFirst) {
                            saveLocalCartoonVersion(book.getVersion(), book.getTitle(), book.getEtcbUrl());
                        } else {
                            downCartoonFeatureFile(book, false, false);
                        }
                        logDebug("begin download " + book.getTitle() + " fea files..." + "isFirstDownloadFea:" + isFirst);
                        // In the already-present case, 100 is reported whatever isFirst is; in the
                        // download branch below it is reported only when isFirst is true.
                        updateCartoonProgress(100, 100, book.getTitle(), 0, index, book.getPageInfo().size());
                    }
                } else {
                    downloadCartoon(
                            book.getPageInfo().get(index).getAudio(),
                            book.getTitle(),
                            new TaskCallback<File>() {
                                @Override
                                public void taskOk(String taskName, File backValue) {
                                    // A success resets the retry counter shared by the audio, fea
                                    // and fead chains.
                                    getDowndCount = 0;
                                    File desfile = new File(backValue.getParent() + "/" + CartoonBookEntity.getFileNameFromURL(book.getPageInfo().get(index).getAudio()));
                                    // Renames to the URL-derived name so the existence check above
                                    // recognises the file next time.
                                    backValue.renameTo(desfile);
                                    logDebug(desfile.getAbsolutePath() + " has download suc..." + index);
                                    if (!book.isSingleAudio() && (index + 1 < book.getPageInfo().size())) {//and now is not completed
                                        //begin download index+1
                                        logDebug("begin download " + book.getTitle() + " index:" + (index + 1) + ";url:" + (book.getPageInfo().get(index + 1) != null ? book.getPageInfo().get(index + 1).getAudio() : "no audio..."));
                                        downloadCartoon(book, index + 1, isFirst);
                                    } else if (book.isSingleAudio() || index == book.getPageInfo().size() - 1) {//is done
                                        //begin download fea file
                                        if (isFirst) {
                                            saveLocalCartoonVersion(book.getVersion(), book.getTitle(), book.getEtcbUrl());
                                            updateCartoonProgress(100, 100, book.getTitle(), 0, index, book.getPageInfo().size());
                                        } else {
                                            downCartoonFeatureFile(book, false, false);
                                        }
                                        logDebug("begin download " + book.getTitle() + " fea files..." + "isFirstDownloadFea:" + isFirst);
                                    }
                                }

                                @Override
                                public void taskFail(String taskName, int httpStatus, Object error) {
                                    logDebug("download audio fail,index:" + index + "!!!book:" + book.getTitle() + "  httpStatus:" + httpStatus + ";msg:" + error + ";url:" + book.getPageInfo().get(index).getAudio());
                                    // request returns false for the first three failures, so the
                                    // same page is retried. The fourth counted failure posts one
                                    // error and stops the chain. The counter resets only on a
                                    // success, so after the limit each further failure stops
                                    // immediately until some download succeeds.
                                    if (!request(httpStatus, error.toString())) {
                                        downloadCartoon(book, index, isFirst);
                                    }
                                }
                            },
                            new DownloadProgressListener() {
                                @Override
                                public void progress(String bookName, int progress, int allFiles) {
                                    // Per-file progress (0..100) is placed into the book-wide
                                    // scale at this page's slot.
                                    updateCartoonProgress(progress, 100, book.getTitle(), 0, index, book.getPageInfo().size());
                                }
                            }
                    );
                }
            }
        } else {
            logDebug("the book 's pageinfo is null:" + book.getTitle());
        }
    }

    /**
     * Runs before each book download. It touches the fengmian folder, the version file and the
     * cache folder, then hands the first book root to trimDirFilesIfOver with the limits 100 and
     * 20.
     */
    private void checkDownloadCartoonCount() {

        //删除多余 意外产生的垃圾文件
        String path = CartoonBookManager.getBookRoots().get(0) + File.separator;
        FileUtils.touch(new File(DIYFmDbManager.BASEFILEPATHFENGMIAN));
        FileUtils.touch(new File(DIYFmDbManager.BASEFILEPATHEVEROBO + "version.evb"));
        FileUtils.touch(new File(DIYFmDbManager.BASEFILEPATHEVEROBO + "cartoonDataCacheDir"));

        FileUtils.trimDirFilesIfOver(path, 100, 20);
    }

    /**
     * Downloads the book's fea, saves it as <title>.fea beside the audio, then fetches the fead
     * when a mapping path exists. Nothing more happens when there is no fea URL. With digFM,
     * progress goes to the card listener, and values of 99 and up are held back until the fead
     * finishes. Otherwise progress fills the 300-unit feature stage of the book bar.
     */
    final void downCartoonFeatureFile(final CartoonBookEntity book, final boolean isFirst, final boolean digFM) {
        if (!TextUtils.isEmpty(book.getFeature_file_path())) {
            downloadCartoon(
                    book.getFeature_file_path() + "?" + DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss"),
                    book.getTitle(),
                    new TaskCallback<File>() {

                        @Override
                        public void taskOk(String taskName, File backValue) {
                            getDowndCount = 0;
                            Log.d("CartoonManager", "taskOk: fea" + backValue.getName());
                            // Renamed to the fixed name that getFeatureFilePath searches for.
                            File desFeaFile = new File(backValue.getParent() + "/" + book.getTitle() + ".fea");
                            boolean r = backValue.renameTo(desFeaFile);
                            logDebug(desFeaFile.getAbsolutePath() + " has download suc..." + r, book.getVersion() == -11);
                            CartoonBookManager.isBookFeaExist(book.getTitle());
                            if (!TextUtils.isEmpty(book.getFeature_mapping_path())) {
                                downloadFeaMappingFile(book, isFirst, digFM);
                            } else {
                                logDebug("fea mapping is null....download end...", book.getVersion() == -11);
                            }
                        }

                        @Override
                        public void taskFail(String taskName, int httpStatus, Object error) {
                            Log.d("CartoonManager", "taskFail: " + taskName);
                            logDebug("download fail:" + taskName + ",httpStatus:" + httpStatus + ";msg:" + error, book.getVersion() == -11);
                            if (!request(httpStatus, error.toString())) {
                                // Same shared counter as the audio chain; the whole fea download
                                // restarts with the same flags.
                                downCartoonFeatureFile(book, isFirst, digFM);
                            }
                        }
                    }
                    ,
                    new DownloadProgressListener() {
                        @Override
                        public void progress(String bookName, int progress, int allFiles) {
                            if (digFM) {
                                if (progress < 99) {
                                    updateDownCardProgress(progress, book.getTitle());
                                }
                            } else {
                                // A null page list is counted as one page when the total is sized.
                                updateCartoonProgress(progress, 100, book.getTitle(), 1, 0, book.getPageInfo() == null ? 1 : book.getPageInfo().size());
                            }
                        }
                    }
            );
        } else {
            // Without a fea URL the chain ends here: no fead is fetched, no audio follows and no
            // version is saved.
            Log.e(TAG, "this book has no fea file ... entity:" + book);
            logDebug("this book has no fea file ... etcbURL:" + book.getEtcbUrl() + ";entity:" + book, book.getVersion() == -11);
        }
    }

    /**
     * Shared by every download chain; it counts failures since the last success in any of them.
     */
    int getDowndCount;

    /**
     * Counts one failure and returns true (stop) once the count passes 3, posting error 10017 at
     * that point. Example: failures 1, 2 and 3 return false and the caller retries; failure 4
     * returns true.
     */
    boolean request(int httpStatus, String error) {
        getDowndCount++;
        boolean isError = false;
        if (getDowndCount > 3) {
            isError = true;
            CallbackDispatcher.postErrorMessage(10017, error);
        }
        return isError;
    }

    /**
     * Fetches the fead and renames it to <title>.fead. For version -11, the maker book is then
     * merged into the fengmian library. isFirst continues with the audio walk; otherwise the card
     * gets 100 when digFM is set, and the version is saved.
     */
    final void downloadFeaMappingFile(final CartoonBookEntity book, final boolean isFirst, final boolean digFM) {
        downloadCartoon(
                book.getFeature_mapping_path() + "?" + DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss"),
                book.getTitle(),
                new TaskCallback<File>() {
                    @Override
                    public void taskOk(String taskName, File backValue1) {
                        getDowndCount = 0;
                        Log.d("CartoonManager", "taskOk: fead" + backValue1.getName());
                        CartoonBookManager.isBookFeaExist(backValue1.getName());
                        String absolutePath = backValue1.getParent();
                        absolutePath += "/" + book.getTitle() + ".fead";
                        backValue1.renameTo(new File(absolutePath));
                        if (book.getVersion() == -11) {
                            Log.e(TAG, "entity.getVersion() == VersionFile.VERSION_MAKER" + (book.getVersion() == -11));
                            // The fea is on disk by now, so synchronizedMakerSingle takes its
                            // merge branch instead of starting another download.
                            synchronizedMakerSingle(book.getTitle(), book.getEtcbUrl(), book.getVersion(), true);
                        }
                        if (isFirst) {
                            // isFirst is true here, so the audio walk ends by saving the version
                            // rather than fetching features again.
                            downloadCartoon(book, 0, isFirst);
                        } else {
                            if (digFM) {
                                updateDownCardProgress(100, book.getTitle());
                            }
                            saveLocalCartoonVersion(book.getVersion(), book.getTitle(), book.getEtcbUrl());
                        }
                    }

                    @Override
                    public void taskFail(String taskName, int httpStatus, Object error1) {
                        logDebug("download fail:" + taskName + ",httpStatus:" + httpStatus + ";msg:" + error1);
                        if (!request(httpStatus, error1.toString())) {
                            downloadFeaMappingFile(book, isFirst, digFM);
                        }
                    }
                }
        );
    }

    /**
     * Looks for "<book>.fea" in the first book path. The second path is searched only when the
     * first folder does not exist at all; a first folder without the file returns null.
     */
    public static String getFeatureFilePath(String bookName) {
        File file = new File(CartoonBookManager.getBookPaths(bookName).get(0));
        if (file.exists()) {
            String[] list = file.list();
            for (String s : list) {
                if (TextUtils.equals(s, bookName + ".fea"))
                    return file.getAbsolutePath() + File.separator + s;
            }
        } else {
            if (CartoonBookManager.getBookPaths(bookName).size() > 1) {
                File file2 = new File(CartoonBookManager.getBookPaths(bookName).get(1));
                String[] list = file2.list();
                if (list == null) {
                    return null;
                }
                for (String s : list) {
                    if (TextUtils.equals(s, bookName + ".fea"))
                        return file2.getAbsolutePath() + File.separator + s;
                }
            }

        }
        return null;
    }

    /**
     * Same search as getFeatureFilePath, for "<book>.fead".
     */
    public static String getFeatureMappingFilePath(String bookName) {
        File file = new File(CartoonBookManager.getBookPaths(bookName).get(0));
        if (file.exists()) {
            String[] list = file.list();
            for (String s : list) {
                if (TextUtils.equals(s, bookName + ".fead"))
                    return file.getAbsolutePath() + File.separator + s;
            }
        } else {
            if (CartoonBookManager.getBookPaths(bookName).size() > 1) {
                File file2 = new File(CartoonBookManager.getBookPaths(bookName).get(1));
                String[] list = file2.list();
                if (list == null) {
                    return null;
                }
                for (String s : list) {
                    if (TextUtils.equals(s, bookName + ".fead"))
                        return file2.getAbsolutePath() + File.separator + s;
                }
            }

        }
        return null;
    }

    /**
     * Example: ("/r/book", "Cat") gives "/r/book/Cat.etcb".
     */
    public static String getCartoonJsonPath(String path, String bookName) {
        return path + File.separator + bookName + ".etcb";
    }

    /**
     * Sends a cancel request for the download with this URL.
     */
    public void downloadStop(String urlString) {
        CoreServices.createRegistry().setBaseUrl(urlString).cancel().start();
    }

    /**
     * Fills a reading report and sends it; the detail list and total page count come from
     * LogManager by book name. startReadTime must be non-null, since it is unboxed.
     */
    public void bookUploadReadData(String name, int bookid, int readtimes, Long startReadTime, int readpage, Integer readDetail, TaskCallback callback) {

        BookUploadReadAction action = new BookUploadReadAction();
        action.bookid = bookid;
        action.name = name;
        action.readtimes = readtimes;
        action.readtime = startReadTime;
        action.readpage = readpage;
        // The millisecond difference is cast to int before the division, so 90500 ms becomes 90
        // seconds.
        action.readduration = (int) (System.currentTimeMillis() - startReadTime) / 1000;
        action.readdetail = LogManager.getInstance().getReadDetail(name);
        action.totalPage = LogManager.getInstance().getTotalPageCount(name);

        setBaseInfo(action);
        DocDownloadLog.logEmpty("bookUploadReadData: ... action:" + action);
        DocSysLog.logSystem("书籍上传时间：" + MessageUtil.formatDuration(System.currentTimeMillis()) + "；book:" + name);
        checkBookMatchAllMyBook(action);
    }


    /**
     * Passes straight on to sendBookUploadReadData.
     */
    private void checkBookMatchAllMyBook(BookUploadReadAction action) {
        sendBookUploadReadData(action);
    }

    /**
     * Fire-and-forget: a success is ignored, and a failure is only logged.
     */
    private void sendBookUploadReadData(BookUploadReadAction action) {
        Request request = getRequest();
        request.setAction(BookApiAction.UPLOAD_READ_DATA.getAction(), action);
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.UPLOAD_READ_DATA.getUrl())
                .setData(request)
                .setResultType(getSimpleType()).asPost()
                .setCallback(new TaskCallback() {
                    @Override
                    public void taskOk(String taskName, Object backValue) {
                    }

                    @Override
                    public void taskFail(String taskName, int httpStatus, Object error) {
                        Log.d("CartoonManager", "taskFail: save cache");
                    }
                }).start();
    }

    /**
     * Looks up a book's fengmian image by name with encryption on; the result type is
     * Response<ImageFengmianInfo>.
     */
    public void actionFindFengmianImage(String bookName, TaskCallback callback) {
        Request request = getRequest();
        ImageFengmianInfoAction action = new ImageFengmianInfoAction();
        action.name = bookName;
        action.encrypt = true;
        setBaseInfo(action);
        Type type = new TypeToken<Response<ImageFengmianInfo>>() {
        }.getType();
        request.setAction(BookApiAction.QUERY_BOOKSBYNAMES.getAction(), action);
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.QUERY_BOOKSBYNAMES.getUrl()).setData(request).setResultType(type).asPost().setCallback(callback).start();
    }

    /**
     * Uses match = true.
     */
    public void actionFindRealCartoon(String bookName, TaskCallback<Response<BookQueryResult>> callback, int taskOrder, boolean isNoEncrypt) {
        actionFindRealCartoon(bookName, true, callback, taskOrder, isNoEncrypt);
    }

    /**
     * encrypt is the inverse of isNoEncrypt, and feaversion is always "3.2". The request is sent
     * with fire(taskOrder) rather than start; downLoadDiyBook passes -1.
     */
    public void actionFindRealCartoon(String bookName, boolean match, TaskCallback<Response<BookQueryResult>> callback, int taskOrder, boolean isNoEncrypt) {
        Request request = getRequest();
        BookQueryAction action = new BookQueryAction();
        action.name = bookName;
        action.match = match;

        //确认开关是否打开
        if (isNoEncrypt) {
            action.encrypt = false;
        } else {
            action.encrypt = true;
        }
        action.feaversion = "3.2";
        setBaseInfo(action);

        Type type = new TypeToken<Response<BookQueryResult>>() {
        }.getType();
        request.setAction(BookApiAction.QUERY.getAction(), action);
        CoreServices.createRegistry().withToken().setBaseUrl(BookApiAction.QUERY.getUrl()).setData(request).setResultType(type).asPost().setCallback(callback).fire(taskOrder);
    }


    /**
     * Every request action built in this class passes through here, so initAllId fills its ids
     * before sending.
     */
    private void setBaseInfo(BaseActionData action) {
        action.initAllId();
    }

    /**
     * 自制书籍同步 部分
     */
    private HashMap<String, MyBookResult.Book> makerOnlineIndex;
    private List<MyBookResult.Book> onlineMakerBooklist;

    /**
     * The fea and fead pair that maker books are merged into, and where downloadFeatureFile
     * installs a newly downloaded library.
     */
    String FENGMIAN_FEA = DIYFmDbManager.BASEFILEPATHFENGMIAN + "/my_fm.fea";
    String FENGMIAN_FEAD = DIYFmDbManager.BASEFILEPATHFENGMIAN + "/my_fm.fead";

    /**
     * Built from a single maker book's fead only to find which feature to copy; it is rebuilt for
     * each book.
     */
    private PageIndexSearch fea2FMSearch;
    /**
     * Cached index of the library fead. selectedIndex holds the library version it was loaded for;
     * a version change or a null value forces a reload.
     */
    PageIndexSearch indexFMSearch;

    public static void regFeaHandleTask(DIYFmDbManager.FeaHandleListioner feaHandler) {
        CartoonManager.feaHandler = feaHandler;
    }

    public void synchronizedMakerFengmianFeaFile() {
        // Runs the sync on the primary config's handler through post; any exception is logged and
        // not passed to the caller.
        CoreServices.getPrimaryConfig().post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronizedMakerFengmianFeaFileInner();
                } catch (Exception err) {
                    err.printStackTrace();
                    logSyncDebug("!!!synchronizedMakerFengmianFeaFile ... error ..." + err);
                }
            }
        });
    }


    /**
     * Needs both library files. For each unlinked maker entry in the version file: a book missing
     * from the online index is removed from the library, and from the version file only if that
     * removal worked. Otherwise the book is synced, with forceUpdate when its URL changed.
     */
    final void synchronizedMakerFengmianFeaFileInner() {
        if (FileUtils.fileExists(FENGMIAN_FEA) && FileUtils.fileExists(FENGMIAN_FEAD)) {
            VersionFile versionFile = getInstance().getVersionFile();
            if (versionFile == null) {
                versionFile = new VersionFile();
            }
            Set<VersionInfo> makeBooks = versionFile.getUnLinkdIndex();
            if (makeBooks != null && makeBooks.size() > 0) {
                for (VersionInfo make : makeBooks) {
                    if (make != null) {
                        if (isNeedDel(make.getBook())) {
                            logSyncDebug("will del diy book:" + make.getBook());
                            boolean rdel = removeFeaFromFMLocal(make.getBook());
                            logSyncDebug("del fmdb " + (rdel ? "ok" : "fail") + " ... diy book:" + make.getBook());
                            if (rdel) {
                                removeBookFromVersion(make.getBook());
                                logSyncDebug("del version ok ... diy book:" + make.getBook());
                            }
                        } else {
                            boolean forceUpdate = isNeedUpdateForMaker(make);
                            logSyncDebug("will sync forceUpdate:" + forceUpdate + " diy book:" + make.getBook());
                            Log.e(TAG, "自制成功同步开始");
                            // May only start a download; the log line after it runs before any
                            // download finishes.
                            synchronizedMakerSingle(make.getBook(), make.getUrl(), make.getVersion(), forceUpdate);

                            logSyncDebug("sync diy book ok ..." + make.getBook());
                        }
                    }
                }
            } else {
                logSyncDebug("version file has no maker book ... ");
            }
        } else {
            logSyncDebug("no fengmian db exist ... will return from synchronizedMakerFengmianFeaFile ...");
        }
    }

    /**
     * Returns true when the online index lacks the name, and also when the index was never set.
     * Example: index {A, B} and name C gives true.
     */
    private boolean isNeedDel(String name) {
        boolean rdel = true;
        if (makerOnlineIndex == null) {
            logSyncDebug("isNeedDel makerOnlineIndex is null ... ");
        } else {
            MyBookResult.Book onlineInfo = makerOnlineIndex.get(name);
            rdel = onlineInfo == null;
        }
        return rdel;
    }

    /**
     * Defaults to true. It returns false only when the online entry has a non-empty URL equal to
     * the stored one. Example: stored "u1" and online "u2" give true; a missing online entry also
     * gives true.
     */
    private boolean isNeedUpdateForMaker(VersionInfo info) {
        boolean r = true;
        if (makerOnlineIndex != null && info != null) {
            MyBookResult.Book onlineInfo = makerOnlineIndex.get(info.getBook());
            if (onlineInfo == null || TextUtils.isEmpty(onlineInfo.url)) {
                logSyncDebug("bookInfo is null ...." + "book:" + info.getBook());
            } else {
                logSyncDebug("isNeedUpdateForMaker ... info :" + info + ";onlineInfo:" + onlineInfo);
                r = !onlineInfo.url.equals(info.getUrl());
            }
        } else {
            logSyncDebug("makerOnlineIndex or info ...." + "info:" + info + ";makerOnlineIndex:" + makerOnlineIndex);
        }

        return r;
    }

    /**
     * Returns true when the page was removed, and also when the library never had it. It returns
     * false when either file is missing, the index will not load, there is no handler, the handler
     * returns 0 or less, removePage fails, or an exception occurs. On success the book's local
     * folder is deleted too.
     */
    private boolean removeFeaFromFMLocal(String oriName) {
        boolean r = false;
        if (!(FileUtils.fileExists(FENGMIAN_FEAD) && FileUtils.fileExists(FENGMIAN_FEA))) {
            logSyncDebug("封面库不存在...");
        } else {
            // Reloads the cached index when absent or loaded for another library version.
            if (indexFMSearch == null || indexFMSearch.selectedIndex != getInstance().getFengmianDBVersion()) {
                indexFMSearch = new PageIndexSearch();
                r = indexFMSearch.initFromPath(FENGMIAN_FEAD);
                if (!r) {
                    logSyncDebug("fm fead init error ... will del ....");
                    return r;
                } else {
                    indexFMSearch.selectedIndex = getInstance().getFengmianDBVersion();
                    logSyncDebug("fm init and get version:" + indexFMSearch.selectedIndex);
                }
            }

            try {
                if (indexFMSearch.containsPage(oriName)) {
                    if (feaHandler != null) {
                        int oldIndex = indexFMSearch.indexOfPage(oriName);
                        // The handler gets the page's index in the fead so it removes the matching
                        // entry from the fea; a positive result counts as success.
                        long rid = feaHandler.removeFeaFromFile(FENGMIAN_FEA, oldIndex, oriName);
                        if (rid > 0) {
                            r = indexFMSearch.removePage(oldIndex);

                            if (r) {
                                logSyncDebug("del local book dir ..." + oriName);
                                CartoonBookManager.deleteBook(oriName);
                            }
                        } else {
                            r = false;
                        }

                        logSyncDebug("del old fea from fmdb ...r:" + r + ";old index:" + oldIndex + ";rid:" + rid);
                    } else {
                        logSyncDebug("feaHandler is null ...");
                        r = false;
                    }
                } else {
                    logSyncDebug("fmdb has no book name:" + oriName);
                    r = true;
                }

            } catch (Exception err) {
                err.printStackTrace();
                logSyncDebug("add book fea fail ... ..." + "err:" + err);
                r = false;
            }
        }

        return r;
    }

    /**
     * Copies one maker book's chosen feature into the library fea and records its name in the
     * library index. An entry already present is kept unless forceUpdate is set; then the old
     * entry is removed first. If the fea's new count does not match the index, the extra entries
     * are trimmed or the library version is reset.
     */
    private void addFeaToFMLocal(String oriName, boolean forceUpdate) {
        if (!CartoonBookManager.isBookFeaExist(oriName)) {
            logSyncDebug("addFeaToFMLocal ... book has no fea ..." + oriName);
        } else {
            if (!FileUtils.fileExists(FENGMIAN_FEAD)) {
                logSyncDebug("封面库不存在...");
            } else {
                // Unlike removeFeaFromFMLocal, only the fead is checked for existence before
                // loading.
                if (indexFMSearch == null || indexFMSearch.selectedIndex != getInstance().getFengmianDBVersion()) {
                    indexFMSearch = new PageIndexSearch();
                    boolean r = indexFMSearch.initFromPath(FENGMIAN_FEAD);
                    if (!r) {
                        logSyncDebug("fengmian fead init fail ... fm.fead will del ...");
                        return;
                    } else {
                        indexFMSearch.selectedIndex = getInstance().getFengmianDBVersion();
                    }
                }

                try {
                    if (indexFMSearch.containsPage(oriName)) {
                        // Without forceUpdate an existing entry is kept and nothing is copied.
                        if (!forceUpdate) {
                            logSyncDebug("diy book fea has add fm ... ..." + "book:" + oriName);
                            return;
                        } else {
                            if (feaHandler != null) {
                                int oldIndex = indexFMSearch.indexOfPage(oriName);
                                long rid = feaHandler.removeFeaFromFile(FENGMIAN_FEA, oldIndex, oriName);
                                boolean r = indexFMSearch.removePage(oldIndex);
                                logSyncDebug("del old fea from fmdb ...r:" + r + ";old index:" + oldIndex + " dbsize:" + rid);
                            }
                        }
                    }

                    logSyncDebug("fm db has no this book... " + "will add fea to fm ..." + "book:" + oriName);
                    String feaFilePath = CartoonFeaManager.getInstance().getFeaturePath(oriName);
                    String feadFilePath = CartoonFeaManager.getInstance().getMappingPath(oriName);

                    if (feaHandler == null) {
                        logSyncDebug("feaHandler is null ... ");
                    } else {
                        fea2FMSearch = new PageIndexSearch();
                        boolean r = fea2FMSearch.initFromPath(feadFilePath);
                        if (!r) {
                            logSyncDebug("diy book  fead init fail ... fead will del..." + feadFilePath);
                            return;
                        }

                        // The book's own fead decides which of its features goes into the library.
                        int feaIndex = fea2FMSearch.findSpecialPageIndex();
                        logSyncDebug("find fea index :" + feaIndex);

                        // The result is expected to equal the library's page count plus one after
                        // the append; 0 or less counts as failure.
                        long rid = feaHandler.handleFeaFile(feaFilePath, FENGMIAN_FEA, feaIndex);
                        long vlen = indexFMSearch.getPageCount();

                        if (rid > 0) {
                            if (rid != (1 + vlen)) {
                                logSyncDebug("add book fea fail ... size not right ... feaSize:" + rid + ";feadSize:" + vlen);
                                // Surplus entries are removed from the end. Example: 10 pages and
                                // a result of 13 give trimLen 3, removing indices 12, 11 and 10
                                // and expecting counts of 12, 11 and 10. The loop stops at the
                                // first mismatch.
                                long trimLen = rid - vlen;
                                if (trimLen > 0) {
                                    // remove the surplus entries appended at the end of the fea file
                                    for (int i = 1; i <= trimLen; i++) {
                                        long trid = feaHandler.removeFeaFromFile(FENGMIAN_FEA, ((int) rid) - i, null);
                                        if ((rid - i) == trid) {

                                        } else {
                                            logSyncDebug("add fail ,then remove more fea fail ... i:" + i);
                                            break;
                                        }
                                    }
                                } else {
                                    // When the fea has no more entries than the index, the library
                                    // version is set to -1, so the next synchronizedFea sees any
                                    // positive online version as newer and downloads the library
                                    // again.
                                    getInstance().resetFengmianVersion();
                                    logSyncDebug("fm fea size is less ... will reset fengmian version ... ");
                                }
                            } else {
                                // The in-memory index gains the name only here, keeping it in step
                                // with the fea that just grew by one.
                                indexFMSearch.addPage(oriName);
                                logSyncDebug("add book fea ok ..." + "r:" + rid + " ..." + "feaIndex:" + feaIndex + " ..." + "book:" + oriName);
                                if (feaHandler != null) {
                                    feaHandler.syncDIYOK(oriName);
                                }
                            }
                        } else {
                            logSyncDebug("add book fea fail..." + "r:" + rid + " ..." + "feaIndex:" + feaIndex + " ..." + "book:" + oriName);
                        }

                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    logSyncDebug("add book fea fail ... ..." + "err:" + err);
                }

            }
        }
    }

    /**
     * With the fea on disk, the book is merged into the library and its version is saved, keeping
     * the URL already stored. Otherwise a useMaker sync starts; once its fead arrives,
     * downloadFeaMappingFile calls back here with forceUpdate true.
     */
    public void synchronizedMakerSingle(final String name, final String url, final int version, final boolean forceUpdate) {
        boolean hasFea = CartoonBookManager.isBookFeaExist(name);
        if (hasFea) {
            logSyncDebug("fea exist ... will add fea to fm ... " + name + "... forceUpdate:" + forceUpdate);
            addFeaToFMLocal(name, forceUpdate);
            saveLocalCartoonVersion(version, name);
        } else {//获取书籍资源文件
            logSyncDebug("fea not exist ... will sync book res and fea ... " + name);
            syncCartoonDownload(name, url, CartoonMode.useMaker, version, null);
        }
    }

    /**
     * 同步云端的封面
     *
     * @param fea
     * @param fead
     */
    public void synchronizedFea(String fea, String fead, String feaSign, String feadSign, int onlineVersion) {
        final File feaNew = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN + "/fm_new.fea");
        final File feadNew = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN + "/fm_new.fead");
        // Reads 0 when fm.fea or fm.fead is missing, so any positive online version triggers a
        // download.
        int localFMVersion = getLocalCartoonVersion(FENGMIAN_BOOK_NAME);
        FmVersionOnline = onlineVersion;
        if (onlineVersion > localFMVersion) {
            if (SystemManager.getInstance().fmRefreshListen != null) {
                SystemManager.getInstance().fmRefreshListen.receive(FmVersionOnline, true);
            }
            logDebug("now fea lib is old ..." + "version:" + onlineVersion + ";local version:" + localFMVersion);
            downloadFeatureFile(new String[]{fea, fead}, FENGMIAN_BOOK_NAME, new File[]{feaNew, feadNew}, new String[]{feaSign, feadSign}, 0, onlineVersion, 0);
        } else {
            if (SystemManager.getInstance().fmRefreshListen != null) {
                SystemManager.getInstance().fmRefreshListen.receive(FmVersionOnline, false);
            }
            logDebug("now fea lib is new ..." + "version:" + onlineVersion + ";local version:" + localFMVersion);
        }
    }

    private int FmVersionOnline = 0;

    /**
     * Downloads the cover fea (index 0) and then the fead (index 1) into the temporary fm_new
     * files, checking each against its md5. errCount counts failures in the chain; at 5 the
     * chain stops and the listener is told the failure is final. Success on index 0 starts index 1
     * with errCount carried over.
     */
    final void downloadFeatureFile(final String[] url, final String bookName, final File[] files, final String[] md5, final int index, final int version, final int errCount) {
        logDebug("will download fea files :" + url);
        CartoonManager.getInstance(CoreServices.getStore().getContext()).downloadCartoon(url[index], bookName, new TaskCallback<File>() {
                    @Override
                    public void taskOk(String taskName, File backValue) {
                        // The download is first moved to the temp file for its index; the md5
                        // check reads that temp file.
                        boolean r = backValue.renameTo(files[index]);
                        Log.d("CartoonManager", "src exit .." + backValue.exists() + "obj isInvalid des exit " + files[index].exists() + " rename " + r);
                        boolean noMD5 = isNoMD5(md5[index]);
                        // An empty md5 also takes the failure branch, so that file is deleted and
                        // counted as an error on every attempt.
                        if (!noMD5 && Md5Utils.verifyMd5(files[index], md5[index])) {
                            logDebug(files[index].getAbsolutePath() + " has download suc...");
                            logDebug("will next ... isFeadFile:" + index);
                            if (index == 1) {
                                logDebug("will rename fea & fead file ... ");
                                // The fea is installed before the fead; if only the fea succeeds,
                                // the retry below restarts from the fead.
                                boolean isFeaOk = files[0].renameTo(new File(FENGMIAN_FEA));

                                boolean isFeadOk;
                                String targetpath = null;
                                // The callback writes a converted fead to the same path plus "_1".
                                // The original is deleted only when the output exists and is
                                // longer than 1000 bytes, and the converted file is installed
                                // whenever it exists.
                                if (entryFileCallBack != null) {
                                    Log.d("CartoonManager", "path" + files[1].getAbsolutePath());
                                    targetpath = files[1].getAbsolutePath() + "_1";
                                    entryFileCallBack.entryFile(files[1].getAbsolutePath(), targetpath);
                                    if (new File(targetpath).exists()) {
                                        if (new File(targetpath).length() > 1000) {
                                            files[1].delete();
                                        }
                                    }

                                }
                                if (!TextUtils.isEmpty(targetpath) && new File(targetpath).exists()) {
                                    isFeadOk = new File(targetpath).renameTo(new File(FENGMIAN_FEAD));
                                } else {
                                    isFeadOk = files[1].renameTo(new File(FENGMIAN_FEAD));
                                }
                                logDebug("fea copy result ... isFeaOk:" + isFeaOk + ";isFeadOk:" + isFeadOk);
                                if (isFeaOk && isFeadOk) {
                                    // Drops the cached index so the next add or remove reloads the
                                    // new fead.
                                    indexFMSearch = null;
                                    // The version entry records the fea URL.
                                    saveLocalCartoonVersion(version, bookName, url[0]);
                                    logSyncDebug("will sync maker fengming fea ... ");
                                    // Maker books are merged again because the replaced library no
                                    // longer holds them.
                                    synchronizedMakerFengmianFeaFile();
                                    if (SystemManager.getInstance().fmRefreshListen != null) {
                                        SystemManager.getInstance().fmRefreshListen.ok();
                                    }

                                } else {
                                    logDebug("will retry download fea & fead files ..." + "newErrorCount:" + errCount);
                                    int nw = errCount + 1;
                                    if (SystemManager.getInstance().fmRefreshListen != null) {
                                        SystemManager.getInstance().fmRefreshListen.error(-6, nw, nw >= 5, "file no exists false");
                                    }
                                    if (nw >= 5) {
                                        logDebug("==========================>>>>fea rename error is more .... the fea files can not be moved.....");
                                    } else {
                                        // The retry starts from index 1 when the fea was already
                                        // installed, otherwise from index 0.
                                        downloadFeatureFile(url, bookName, files, md5, isFeaOk ? 1 : 0, version, nw);
                                    }
                                }
                            } else {
                                logDebug("will next to download fead file ... ");
                                downloadFeatureFile(url, bookName, files, md5, 1, version, errCount);
                            }
                        } else {
                            // Error codes -4, -5 and -6 tell the listener which step failed; the
                            // third argument marks the fifth error as final, after which no retry
                            // is started.
                            int nw = errCount + 1;
                            if (SystemManager.getInstance().fmRefreshListen != null) {
                                SystemManager.getInstance().fmRefreshListen.error(-5, nw, nw >= 5, " md5 false ");
                            }
                            logDebug("downloadFeatureFile checkFileMD5 is false ...." + "error count:" + nw);
                            files[index].delete();
                            if (nw >= 5) {
                                logDebug("==========================>>>>fea error is more .... the fea url or md5 is error.....");
                            } else {
                                downloadFeatureFile(url, bookName, files, md5, index, version, nw);
                            }
                        }
                    }

                    @Override
                    public void taskFail(String taskName, int httpStatus, Object error) {
                        logDebug("download fail ... will retry ... :" + taskName + ",httpStatus:" + httpStatus + ";msg:" + error + ";newErrorCount:" + errCount);
                        int nw = errCount + 1;
                        if (SystemManager.getInstance().fmRefreshListen != null) {
                            SystemManager.getInstance().fmRefreshListen.error(-4, nw, nw >= 5, "file no exists false");
                        }
                        if (nw >= 5) {
                            logDebug("==========================>>>>taskFail ... fea error is more .... the fea url or md5 is error.....");
                        } else {
                            downloadFeatureFile(url, bookName, files, md5, index, version, nw);
                        }
                    }
                }
                , new DownloadProgressListener() {
                    @Override
                    public void progress(String bookName, int progress, int count) {

                        // Scales progress so the fea fills up to 98 and the fead the rest. Index
                        // 0: 100 becomes 98, values up to 98 are unchanged. Index 1: 50 becomes
                        // 99, values of 98 and up are unchanged.
                        if (index == 1) {
                            progress = (int) (progress >= 98 ? progress : (98 + progress * 0.02f));
                        } else {
                            progress = (int) (progress <= 98 ? progress : (progress * 0.98f));
                        }
                        if (progress <= 0) {
                            progress = 0;
                        }
                        if (progress >= 100) {
                            progress = 100;
                        }

                        if (SystemManager.getInstance().fmRefreshListen != null) {
                            SystemManager.getInstance().fmRefreshListen.progress(bookName, progress, count);
                        }

                    }
                }
        );
    }


    /**
     * True for a null or empty md5 text, with a log line.
     */
    final boolean isNoMD5(String path) {
        boolean noMd5 = TextUtils.isEmpty(path);
        if (noMd5) {
            logDebug("here no md5 for check ....");
        }
        return noMd5;
    }

    /**
     * Stores -1 for the library; since that is not positive, getFengmianDBVersion reloads it on
     * the next call.
     */
    public synchronized void resetFengmianVersion() {
        saveLocalCartoonVersion(-1, FENGMIAN_BOOK_NAME);

    }

    /**
     * Keeps the URL already stored for this name, or an empty one when there is no entry.
     */
    private synchronized void saveLocalCartoonVersion(int localFMVersion, String name) {
        VersionFile versionFile = getVersionFile();
        if (versionFile == null) {
            versionFile = new VersionFile();
        }
        VersionInfo versionInfo = versionFile.getVersionInfo(name);
        String url = "";
        if (versionInfo != null) {
            url = versionInfo.getUrl();
        }

        saveLocalCartoonVersion(localFMVersion, name, url);
    }

    /**
     * Reads the file, adds or replaces the entry and writes it back. Being synchronized keeps two
     * writers from losing each other's entry. The cached library version is updated only when the
     * name passed is the same String object as FENGMIAN_BOOK_NAME.
     */
    final synchronized void saveLocalCartoonVersion(int localFMVersion, String name, String url) {
        VersionFile versionFile = getVersionFile();
        if (versionFile == null) {
            versionFile = new VersionFile();
        }
        versionFile.addVersionInfo(name, localFMVersion, url);
        saveVerisonFile(versionFile);
        if (name == FENGMIAN_BOOK_NAME) {
            this.localFMVersion = localFMVersion;
        }
    }

    /**
     * Reads, deletes the entry and writes back under the instance lock; a missing file becomes a
     * fresh, empty VersionFile.
     */
    private synchronized void removeBookFromVersion(String book) {
        VersionFile versionFile = getVersionFile();
        if (versionFile == null) {
            versionFile = new VersionFile();
        }
        versionFile.delVersionInfo(book);
        saveVerisonFile(versionFile);
    }

    /**
     * clearIndex runs before the data is written as JSON to VersionFile.PATH.
     */
    private void saveVerisonFile(VersionFile data) {
        data.clearIndex();
        JsonUtils.saveJsonToFile(data, new File(VersionFile.PATH));
    }

    /**
     * Creates an empty file when none exists, then parses it. Any exception deletes the file and
     * returns null, and each caller substitutes a new VersionFile.
     */
    public VersionFile getVersionFile() {
        File file = new File(VersionFile.PATH);
        if (!file.exists()) {
            FileUtils.makeParentDirs(VersionFile.PATH);
            FileUtils.createFile(VersionFile.PATH);
        }
        VersionFile data;
        try {
            data = JsonUtils.fromJsonFile(file, VersionFile.class);
            if (data != null) {
                data.clearIndex();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            data = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            data = null;
        }

        return data;
    }

    /**
     * Cached library version; values of 0 or less mean it must be read again.
     */
    private int localFMVersion;


    /**
     * Returns 1 when the version file cannot be read or is unused, and otherwise the stored
     * version. For the fengmian name it returns 0 when fm.fea or fm.fead is missing.
     */
    private synchronized int getLocalCartoonVersion(String newName) {
        int version = 1;
        VersionFile versionFile = getVersionFile();
        if (versionFile == null) {
            Log.e(TAG, "getLocalCartoonVersion ... versionFile is null ...");
            return version;
        }
        if (FENGMIAN_BOOK_NAME.equals(newName)) {
            File feaFile = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN + "/fm.fea");
            File feadFile = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN + "/fm.fead");
            boolean feaExis = feaFile.exists();
            boolean feadExis = feadFile.exists();
            if (!feaExis || !feadExis) {
                logDebug("getLocalCartoonVersion " + newName + " fail;fea file:" + feaExis + ";fead file:" + feadExis);
                return 0;
            }
        }
        if (versionFile.used()) {
            version = versionFile.getVersionFromBook(newName);
        }
        return version;
    }

    /**
     * Loads lazily, and reloads on every call while the value stays 0 or below. An exception keeps
     * the old value.
     */
    public int getFengmianDBVersion() {
        try {
            if (localFMVersion <= 0) {
                localFMVersion = getLocalCartoonVersion(FENGMIAN_BOOK_NAME);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        return localFMVersion;
    }

    /**
     * Maker books still waiting for download in the current sync.
     */
    List<VersionFile.VersionInfo> mVersionInfoList;
    /**
     * Number of progress events seen for books that were already complete; compared with the list
     * size to decide when the sync ends.
     */
    int downLoadCount;
    int bookId;
    String imageUrl;
    /**
     * Collects online entries with version -11 that are not complete locally and downloads them
     * one at a time. The installed listener reports progress with the current imageUrl and bookId.
     * Once the reported book is complete, it either ends the sync (done notice and syncMyFMDB) or
     * starts the next book.
     */
    public void synchronizedLocalBookList(List<VersionFile.VersionInfo> makeOnlinebooks, boolean isLgin) {
        if (makeOnlinebooks != null && makeOnlinebooks.size() > 0) {
            downLoadCount = 0;
            if (mVersionInfoList == null) {
                mVersionInfoList = new ArrayList<>();
            }else {
                mVersionInfoList.clear();
            }
            regDIYDownLoadProgress(new ProgressListener() {
                @Override
                public void progress(String bookName, int progress, int count) {
                    CallbackDispatcher.notifyDownloadProgress(progress, bookName,imageUrl,bookId);
                    boolean isAlready = LocalResManager.getInstance().checkBookIsAlready(bookName);
                    if (isAlready) {
                        downLoadCount++;
                        if (downLoadCount >= mVersionInfoList.size()) {
                            CallbackDispatcher.notifyDownloadDone();
                            DIYFmDbManager.getInstance().syncMyFMDB(null);
                        } else {
                            downLoadDiyBook(mVersionInfoList);
                        }
                    }
                }
            });

            for (int index = 0; index < makeOnlinebooks.size(); index++) {
                if (makeOnlinebooks.get(index) == null) {
                    continue;
                }
                // Entries with an empty name, or already complete locally, are not queued.
                if (!TextUtils.isEmpty(makeOnlinebooks.get(index).getBook()) && !LocalResManager.getInstance().checkBookIsAlready(makeOnlinebooks.get(index).getBook())) {
                    if (makeOnlinebooks.get(index).getVersion() == -11) {
                        mVersionInfoList.add(makeOnlinebooks.get(index));
                    }
                }
            }
            if (mVersionInfoList.size() > 0) {
                downLoadDiyBook(mVersionInfoList);
            }
        }

        // The done notice fires at once when nothing was queued or no list was given.
        if (mVersionInfoList == null || mVersionInfoList.isEmpty()) {
            CallbackDispatcher.notifyDownloadDone();
        }
    }

    /**
     * Starts only the first incomplete book and then breaks. It queries the server by name and
     * refuses results without fea, fead, URL or any audio source. Valid books go to
     * syncCartoonDownload in useMaker mode with the server book attached. Later books start from
     * the progress listener.
     */
    final void downLoadDiyBook(List<VersionInfo> mVersionInfoList) {

        for (VersionInfo versionInfo : mVersionInfoList) {
            logSyncDebug("this user maker book will download ... name:" + versionInfo.getBook() + ";version:" + versionInfo.getVersion());
            boolean isLocalBookComplete = LocalResManager.getInstance().checkBookIsAlready(versionInfo.getBook());
            if (!isLocalBookComplete) {
                //自制
                CartoonManager.getTAInstance(CoreServices.getStore().getContext()).actionFindRealCartoon(versionInfo.getBook(),
                        new TaskCallback<Response<BookQueryResult>>() {
                            @Override
                            public void taskOk(String taskName, Response<BookQueryResult> backValue) {
                                if (!backValue.isSuccess()) {
                                    CallbackDispatcher.postError(10011);
                                } else {
                                    if (ListUtils.isEmpty(backValue.result.booklist)) {
                                        CallbackDispatcher.postError(10011);
                                    } else {
                                        BookQueryResult.Book book = backValue.result.booklist.get(0);
                                        if (book == null) {
                                            CallbackDispatcher.postError(10011);
                                        } else {
                                            //自制
                                            if (TextUtils.isEmpty(book.fea) ||
                                                    TextUtils.isEmpty(book.fead) ||
                                                    !book.hasSystemAudio() && !book.isUserRecord() ||
                                                    TextUtils.isEmpty(book.url)) {
                                                CallbackDispatcher.postError(10011);
                                            } else {
                                                if (!book.hasSystemAudio() && !book.isUserRecord()) {
                                                    CallbackDispatcher.postError(10011);
                                                } else {
                                                    syncCartoonDownload(book.name, book.url, CartoonManager.CartoonMode.useMaker, book.version, book);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void taskFail(String taskName, int httpStatus, Object error) {
                                // Every status other than 10016 is reported as 10009 here, unlike
                                // the 10017 used for etcb failures.
                                CallbackDispatcher.postErrorMessage(httpStatus != 10016 ? 10009 : httpStatus, error.toString());
                            }
                        }, -1, false);
                break;
            }
        }
    }


    /**
     * entryFile(source, target) is expected to write the converted file at target;
     * downloadFeatureFile checks its length afterwards.
     */
    public static abstract class EntryFileCallBack {
        public abstract void entryFile(String filepath, String nopath);
    }

    public static abstract class AvailableSpaceCallback {
        public abstract void noAvaiSpace();
    }

    /**
     * Fields in an interface are implicitly public static final, so these are constants 1 and 2.
     */
    public interface BookSelfStatus {
        final int CARTOON_SUPPORT = 1;
        final int CARTOON_UNSUPPORT_RECORD = 2;
    }

}
