/*
 * A static entry point for a picture-book reading SDK, built on the CoreServices store and the
 * CameraController singleton. init saves the app credentials in the store and loads the native
 * crypto. It also registers callbacks for encrypting files, running out of storage and broken
 * tokens. register and registerWithKeys authorize a device and save a token&&&time string, which
 * isAuthorized later checks for offline use. The reading controls act only while CameraController
 * holds a camera fragment, and most also need reading to be on. The book calls list and delete
 * folders under the local book root, or forward CartoonManager network results to an
 * HttpCallBackListener; findRealCartoon leads into openBook, which fetches, decrypts and parses a
 * book before starting its download.
 */
package com.lannezo.robot.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.Result;
import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.CardRecommendResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.DIYBook;
import com.lannezo.robot.sdk.app.appbean.cartoon.DelMyBook;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyCardResult;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;
import com.lannezo.robot.sdk.app.biz.SystemManager;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.app.utils.ImageProcessor;
import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.interfac.DownLoadDiyBookProgress;
import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;
import com.lannezo.robot.sdk.interfac.ReadBookStatuCallBack;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.ContentManager2;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.AutoCorrectResult;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.TypedTaskCallback;
import com.lannezo.robot.sdk.phone.core.task.RequestTask;
import com.lannezo.robot.sdk.phone.core.task.StringListener;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.ListUtils;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCamera;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCameraTricks;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonManager2;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.control.ReadBookLauncher;
import com.lannezo.robot.sdk.phone.ui.control.TaskDelayManager;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.CryptorFile;
import com.lannezo.robot.utils.ImageHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;

/**
 * Every member is static, so the callback fields, context and option act as process-wide state
 * shared by every caller of this class.
 */
public class ReadBookInterface2 {

    private final static String LOG_TAG = ReadBookInterface.class.getSimpleName();

    /**
     * The setters below assign these public fields directly, so each call replaces the previous
     * listener and passing null clears it.
     */
    public static DownLoadProgressCallBack downLoadProgressCallBack;
    public static DownLoadDiyBookProgress downLoadDiyBookProgress;
    public static ReadBookStatuCallBack readBookStatuCallBack;
    public static ReadBookErrCallBack readBookErrCallBack;
    /**
     * Only init assigns this field; registerWithKeys and autoCorrect take their context from the
     * store instead.
     */
    public static Context context;

    /**
     * Read through getReadBookOption, which creates a default instance when this is null, so
     * openReadBook can read openFinger without a null check.
     */
    public static ReadBookOption option;

    /**
     * 阅读初始化
     */
    public static void init(Context context, String appId_, String appKey, String packageKey) {

        // init passes appKey as apppscrt and appId_ as appkey. The callback is null here, so an
        // invalid parameter ends in this exception instead of a fail callback.
        if (!checkInitParams(appKey, appId_, packageKey, context, null)) {
            throw new RuntimeException("Read init faile init parameter contain null data check data");
        }

        Log.d("task", "application init....");
        ReadBookInterface2.context = context;

        // The store is set up with the context first, because every setter and getter later in
        // this method goes through it.
        CoreServices.getStore().init(context);

        com.lannezo.robot.utils.Log.init(true);

        // The native library is loaded before any CryptorFile use: the encrypt callback registered
        // below and the verify and decrypt steps in openBook both depend on it.
        CryptorFile.loadLib();

        // The channel starts as "BANDUBAO_OPEN"; a successful registration sets it to the package
        // key when one is stored.
        CoreServices.getStore().setChannel("BANDUBAO_OPEN");

        CoreServices.getStore().setPackageKey(packageKey);
        CoreServices.getStore().setAppId(appId_);
        // register later reads these two slots back and passes them to registerWithKeys, which
        // writes each value to the same slot again, so the pairing stays consistent.
        CoreServices.getStore().setAppKey(appKey);

        ImageHandle.setEncryptFile(context);

        RingPlayer.initSoundResource();

        //注册接口
        // The downloaded cover feature db is encrypted with the store's crypt key.
        CartoonManager.getInstance().regEntryCallBack(new CartoonManager.EntryFileCallBack() {
            @Override
            public void entryFile(String inPath, String outPath) {
                String key = CoreServices.getStore().getCryptKey();
                CryptorFile.nativeEncrypt(CoreServices.getStore().getContext(), inPath, outPath, key);
            }
        });
        // On low storage, error 10012 is posted, then the memory-full prompt plays; reading exits
        // only in the prompt's end listener, so the camera is released after the sound finishes.
        CartoonManager.getInstance().regAvailableSpaceCallback(new CartoonManager.AvailableSpaceCallback() {
            @Override
            public void noAvaiSpace() {
                CallbackDispatcher.postError(10012);
                RingPlayer.getInstance().playRingWithListener(ReadingPrompt.L_MEMORY_FULL, new PlaybackEndListener() {
                    @Override
                    public void onEnd() {
                        exitReading();
                    }
                });
            }
        });
        // Token-broken handler: acts only while a camera fragment exists. Any code then exits
        // reading, and "1402" or "1403" also posts a matching error.
        CoreServices.getStore().setListener(new StringListener() {
            @Override
            public void onValue(String code) {
                if (CameraController.getInstance().getCameraFragment() != null) {
                    exitReading();
                    if (TextUtils.equals(code, "1402")) {
                        CallbackDispatcher.postErrorMessage(ReadBookCode.UN_AUTHORIZED, "设备未授权");
                    } else if (TextUtils.equals(code, "1403")) {
                        CallbackDispatcher.postErrorMessage(ReadBookCode.MULTIDEVICELOGIN, "已在其它设备登录");
                    }
                }
            }
        });
        //请求摄像头矫正参数
        SystemManager.getInstance().requestCameraCfg();
    }

    /**
     * 注册接口
     */
    public static void register(String account, RestigerInterfaceCallBack callBack) {
        // The keys come from what init stored; if those slots are empty, checkInitParams rejects
        // them and the callback receives 10005.
        registerWithKeys(account, CoreServices.getStore().getAppKey(), CoreServices.getStore().getAppId(), callBack);
    }

    /**
     * 注册接口2.0
     *
     * @param appkey     开发商Id
     * @param apppscrt   开发商密钥
     */

    public static void registerWithKeys(String account, String apppscrt, String appkey, final RestigerInterfaceCallBack callBackFm) {


        // The account is checked before anything else, so an empty account reports UNKNOW_ERR and
        // leaves the store unchanged.
        if (TextUtils.isEmpty(account)) {
            Log.e(LOG_TAG, "devicesId is null");
            if (callBackFm != null) {
                callBackFm.fail(ReadBookCode.UNKNOW_ERR, "devicesId is null");
            }
            return;
        }
        //校验参数
        String packageKey = CoreServices.getStore().getPackageKey();

        // The package key can only come from the store, since this method takes no such argument;
        // on failure the callback has already received 10005 and nothing has been written yet.
        boolean checkResult = checkInitParams(apppscrt, appkey, packageKey, CoreServices.getStore().getContext(), callBackFm);
        if (!checkResult) {
            return;
        }
        //初始化全局变量
        CoreServices.getStore().setAppId(appkey);
        CoreServices.getStore().setAppKey(apppscrt);
        // These values are written before the request starts, so they stay in the store even if
        // registration then fails.
        CoreServices.getStore().setDeviceId(account);
        //开始注册请求
        // On success the account and the current millisecond time are saved joined by "&&&",
        // for example "tok&&&123456".
        final String token = account;
        CoreServices.getAccountManager().init(new TaskCallback<Response<?>>() {
            @Override
            public void taskFail(String taskName, int code, Object error) {
                // Error 10016 with stored auth info falls back to the local authorization check
                if (code == 10016 && !TextUtils.isEmpty(CoreServices.getStore().getInitSuccess())) {
                    // isAuthorized compares this token with the one saved at the last success, so
                    // a different account fails the fallback even within the offline period.
                    if (isAuthorized(token)) {
                        if (callBackFm != null) {
                            callBackFm.succes("ReadBookInterface register成功");
                        }
                    } else if (callBackFm != null) {
                        callBackFm.fail(ReadBookCode.UN_AUTHORIZED, "授权失败，请重新联网登录");
                    }
                } else if (callBackFm != null) {
                    // Other failures, and 10016 with no stored auth info, pass the code and
                    // error through unchanged.
                    callBackFm.fail(code, error);
                }
            }

            @Override
            public void taskOk(String taskName, Response<?> response) {
                if (response.isSuccess()) {
                    // The channel becomes the package key when one is set, otherwise the open
                    // default; this happens before the token is saved.
                    if (!TextUtils.isEmpty(CoreServices.getStore().getPackageKey())) {
                        CoreServices.getStore().setChannel(CoreServices.getStore().getPackageKey());
                    } else {
                        CoreServices.getStore().setChannel("BANDUBAO_OPEN");
                    }
                    CoreServices.getStore().setInitSuccess(token + "&&&" + System.currentTimeMillis());
                    if (callBackFm != null) {
                        callBackFm.succes("ReadBookInterface register成功");
                    }
                } else if (callBackFm != null) {
                    // A non-empty code goes through Integer.valueOf, so it has to be numeric text;
                    // for example, code "1402" gives fail(1402, ...). Only isDataNeedRefresh gets
                    // its own message, and the other two branches share one.
                    if (!TextUtils.isEmpty(response.code)) {
                        int errorCode = Integer.valueOf(response.code);
                        if (response.isAuthorizedFail()) {
                            callBackFm.fail(errorCode, "授权失败");
                        } else if (response.isDataNeedRefresh()) {
                            callBackFm.fail(errorCode, "已在其它设备登录");
                        } else {
                            callBackFm.fail(errorCode, "授权失败");
                        }
                    } else {
                        callBackFm.fail(ReadBookCode.UNKNOW_ERR, "授权失败");
                    }
                }
            }
        });


    }


    /**
     * Offline check of the saved registration: the stored string has to split into exactly two
     * parts, the first equal to accessToken and the second a millisecond time no older than
     * 2592000000 ms. Example: a token saved at 1000000000000 stays valid until the clock passes
     * 1002592000000.
     */
    public static boolean isAuthorized(String accessToken) {
        // 授权信息格式为 token&&&时间戳，离线有效期30天
        String[] split = CoreServices.getStore().getInitSuccess().split("&&&");
        // The verification details are logged only when the split gives two parts, because
        // otherwise split[1] does not exist.
        if (split.length == 2) {
            Log.e("verify", "    split[1]==" + split[1] + "   System==" + System.currentTimeMillis() + "     time==" +
                    (System.currentTimeMillis() - 2592000000l) + "   isverify==" + (Long.valueOf(split[1]) >= (System.currentTimeMillis() - 2592000000l)) + "    offlineTime==" + 2592000000l);
        }
        // The && chain reaches Long.valueOf only after the length check, so a string without "&&&"
        // returns false; a second part that is not a number throws NumberFormatException.
        return split != null && split.length == 2 && TextUtils.equals(split[0], accessToken) && Long.valueOf(split[1]) >= (System.currentTimeMillis() - 2592000000l);

    }

    /**
     * 校验初始化参数
     */
    static boolean checkInitParams(String apppscrt, String appkey, String packageKey, Context context, RestigerInterfaceCallBack callBacks) {
        String errMsg = "";
        boolean isValid = true;
        if (context == null) {
            errMsg = "init failed content is null ";
            isValid = false;
        }
        if (TextUtils.isEmpty(appkey)) {
            errMsg = "appId is null";
            isValid = false;
        }
        if (TextUtils.isEmpty(apppscrt)) {
            errMsg = "appKey is null";
            isValid = false;
        }
        if (TextUtils.isEmpty(packageKey)) {
            errMsg = "packageKey is null";
            isValid = false;
        }
        // With a null callback, as in init, an invalid input produces only the log line and the
        // false result.
        if (!isValid) {
            Log.e(LOG_TAG, errMsg);
            if (callBacks != null) {
                callBacks.fail(10005, errMsg);
            }
        }
        return isValid;
    }


    public static void openReadBook(Context context, String title, final boolean isFromFace, final boolean isHListenReading) {
        // Reading needs both a saved registration and an isAuthorized pass on the store's access
        // token; otherwise only UN_AUTHORIZED is posted and nothing launches.
        if (!TextUtils.isEmpty(CoreServices.getStore().getInitSuccess()) && isAuthorized(CoreServices.getStore().getAccessToken())) {
            // Face mode takes priority: with isFromFace true, finger mode is never switched on,
            // even when openFinger is 102 or 103.
            if (isFromFace) {
                CameraController.getInstance().setChecking(true);
            } else if (isHListenReading || getReadBookOption().openFinger == 102 || getReadBookOption().openFinger == 103) {
                CameraController.getInstance().setFingerMode(true);
            }
            ReadBookLauncher.startReading(title);
        } else {
            CallbackDispatcher.postErrorMessage(ReadBookCode.UN_AUTHORIZED, "授权失败，请重新联网登录");
        }
    }

    /**
     * 退出阅读
     */
    public static void stopReading() {
        // Does nothing unless reading is active.
        if (CameraController.getInstance().getReading()) {
            ReadBookLauncher.startReadBook();
        }
    }

    /**
     * 重播当前页
     */
    public static void replayCurPage() {
        // The fragment null check comes first, so rePlayCurPage is reached only when a fragment
        // exists and reading is on.
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            CameraController.getInstance().getCameraFragment().rePlayCurPage();
        }
    }

    /**
     * 翻页中检测书本状态
     */
    public static void checkBook() {
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            // Switches the fragment to the book-checking mode under the same guard as replay.
            CameraController.getInstance().getCameraFragment().initMode(CameraFragment.HandleMode.check_book);
        }
    }

    public static void selectCoverResult(String bookName) {
        // The chosen name reaches the fragment only under the same fragment-and-reading guard.
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            CameraController.getInstance().getCameraFragment().selectinitCoverHandleResult(bookName);
        }
    }

    public static List<String> listBooks() {
        // Returns full paths under the book root; listBookNames returns the bare folder names.
        return listLocalBooks(false);
    }

    public static List<String> listBookNames() {
        return listLocalBooks(true);
    }

    /**
     * A missing folder, an empty folder or an exception all give an empty list, never null. The
     * three reserved entries are skipped so that only book folders remain, and the order is
     * whatever File.list returns.
     */
    private static List<String> listLocalBooks(boolean isBookName) {
        File file = new File(CartoonBookManager.bookRoot);
        List<String> books = new ArrayList<>();
        try {
            if (file.exists() && file.isDirectory()) {
                String[] children = file.list();
                if (children != null && children.length > 0) {
                    for (String child : children) {
                        if (TextUtils.equals(child, "cartoonDataCacheDir") || TextUtils.equals(child, "fengmian") || TextUtils.equals(child, "version.evb")) {
                            continue;
                        }

                        if (isBookName) {
                            books.add(child);
                        } else {
                            books.add(CartoonBookManager.bookRoot + File.separator + child);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return books;
    }

    public static void deleteBooks(List<String> bookNames) {
        // A null or empty list does nothing; otherwise each entry goes through deleteBook,
        // including its cover-folder cleanup.
        if (bookNames != null && bookNames.size() > 0) {
            for (String book : bookNames) {
                deleteBook(book);
            }
        }
    }

    public static void deleteBook(String bookName) {
        // Deleting is skipped while a book is being read, that is, when a fragment exists and
        // reading is on.
        if (CameraController.getInstance().getCameraFragment() == null || !CameraController.getInstance().getReading()) {
            if (!TextUtils.isEmpty(bookName)) {
                File file = new File(bookName);
                // The argument can be a full path, as listBooks returns, or a bare name, as
                // listBookNames returns. If nothing exists at it as given, it is resolved under
                // the book root instead.
                if (!file.exists()) {
                    FileUtils.deleteRecursively(new File(CartoonBookManager.bookRoot + File.separator + bookName));
                } else {
                    FileUtils.deleteRecursively(file);
                }
            }
            File ptfile = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN);
            // The cover folder is cleared on every allowed call, even when bookName is empty, so
            // deleteBooks clears it once per entry.
            FileUtils.deleteRecursively(ptfile);
        }
    }

    public static void exitReading() {
        // Both steps run only while a fragment exists; the low-storage and token callbacks in init
        // rely on this to end reading.
        if (CameraController.getInstance().getCameraFragment() != null) {
            CameraController.getInstance().resetToIdle();
            CameraController.getInstance().releaseCamera();
            Log.d(LOG_TAG, "退出读书");
        }
    }

    /**
     * 阅读过程状态监听
     */
    public static void setReadBookStatuCallBack(ReadBookStatuCallBack callBack) {
        readBookStatuCallBack = callBack;
    }

    /**
     * 下载绘本相关进度回调
     */
    public static void setDiyBookProgressCallBack(DownLoadDiyBookProgress callBack) {
        downLoadDiyBookProgress = callBack;
    }

    public static void setDownLoadProgressCallBack(DownLoadProgressCallBack callback) {
        downLoadProgressCallBack = callback;
    }

    /**
     * 阅读中的异常监听
     */
    public static void setReadBookErrCallBack(ReadBookErrCallBack callBack) {
        readBookErrCallBack = callBack;
    }

    public static void setReadBookOption(ReadBookOption readBookOption) {
        option = readBookOption;
    }

    public static ReadBookOption getReadBookOption() {
        // Creates a default option on first use, so callers always get an instance. A later
        // setReadBookOption(null) is undone by the next call here.
        if (option == null) {
            option = new ReadBookOption();
        }
        return option;
    }

    public static Mat processMat(Mat mat) {
        // Delegates the conversion and orientation to ImageProcessor and returns its Mat.
        Mat m = ImageProcessor.convertAndOrient(mat);
        return m;
    }

    public static CVCameraTricks initCameraTricks(Context context, CVCamera cvCamera) {
        CVCameraTricks cameraTricks = null;
        // When either argument is null, the failure is logged and null is returned, so callers
        // have to check the result.
        if (context != null && cvCamera != null) {
            cameraTricks = CVCameraTricks.init();
            final CVCameraTricks tricks = cameraTricks;
            cameraTricks.onCreate(context, cvCamera, new CVCameraTricks.OnCameraInit() {
                @Override
                public void initCamera() {
                }
            }, new Runnable() {
                // Clears the OK state of the camera tricks when OpenCV reports an error.
                @Override
                public void run() {
                    tricks.setOK(false);
                }
            });
        } else {
            Log.e(ReadBookInterface.TAG, "initCameraFail Context or CVCamera is  null");
        }
        return cameraTricks;
    }

    /**
     * The frame is sent as JPEG bytes for correction; isDefault decides how the returned flags are
     * applied. Any result with no entries counts as CORRECT_FAIL.
     */
    public static void autoCorrect(boolean isFromCamera, final boolean isDefault, final Mat inputFrame,
                                   final AutoCorrectCallBack correctCallBack) {
        byte[] data = ImageProcessor.encodeJpeg(inputFrame);
        ContentManager2.getInstance().autoCorrectImage(isFromCamera, data, CoreServices.getStore().getContext(), new TaskCallback() {
            @Override
            public void taskFail(String taskName, int code, Object error) {
                if (correctCallBack != null) {
                    correctCallBack.fail(code, error);
                }
            }

            @Override
            public void taskOk(String taskName, Object result) {
                handleCorrectResult((AutoCorrectResult) result);
            }

            private void handleCorrectResult(AutoCorrectResult result) {
                if (result != null && result.getResults() != null && !result.getResults().isEmpty()) {
                    // In normal mode, transflag 1 turns transform on and any other value turns it
                    // off, and the flip flag is copied whatever its value. Example: transflag 0
                    // and flipflag 0 give setTrance(false) and setReviseFlipflag(0), while in
                    // default mode the same result changes nothing.
                    if (!isDefault) {
                        if (result.getTransflag() == 1) {
                            ReadBookInterface.setTrance(true);
                        } else {
                            ReadBookInterface.setTrance(false);
                        }
                        ReadBookInterface.setReviseFlipflag(result.getFlipflag());
                    } else if (result.getFlipflag() == 1) {
                        // In revise mode only a set flip flag is applied
                        ReadBookInterface.setReviseFlipflag(result.getFlipflag());
                    }
                    if (correctCallBack != null) {
                        // Only the info of the first result reaches the callback, even when
                        // several are returned.
                        correctCallBack.succes("校准成功", result.getResults().get(0).getInfo());
                    }
                } else if (correctCallBack != null) {
                    correctCallBack.fail(ReadBookCode.CORRECT_FAIL, "校准失败");
                }
            }
        });
    }

    public static void setStatus(int status) {
        // Writes the flip flag straight to the store, without running a correction.
        CoreServices.getStore().setReviseFlipFlag(status);
    }

    public static void setAutoMode(boolean isAutomode) {
        // Writes the transform setting straight to the store.
        CoreServices.getStore().setTrance(isAutomode);
    }

    public static void uploadPhoto(String bookName, String facefilepath,final AutoCorrectCallBack callBack) {
        // Delegates to SystemManager, which reports through the given callback.
        SystemManager.getInstance().phoneTakeUpLoad(bookName, facefilepath,callBack);
    }

    public static void initWaitMode() {
        // Switches to wait mode only while a fragment exists and reading is on.
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            CameraController.getInstance().getCameraFragment().initMode(CameraFragment.HandleMode.wait);
        }
    }

    public static void restoreLastMode() {
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            // Returning to local reading also marks the page end. It cancels any pending delay
            // before a new delay type is decided, so an old delay cannot fire in the new mode.
            if (CameraController.getInstance().getCameraFragment().lastCurMode == CameraFragment.HandleMode.check_reading_local) {
                CameraController.getInstance().getCameraFragment().initMode(CameraController.getInstance().getCameraFragment().lastCurMode);
                CartoonManager2.markReadPageEnd();
                TaskDelayManager.getInstance().cancelDelay();
                TaskDelayManager.getInstance().decideDelayType();
            } else {
                CameraController.getInstance().getCameraFragment().initMode(CameraController.getInstance().getCameraFragment().lastCurMode);
            }
        }
    }

    public static void syncMyBooks() {
        // Only isAuthorized is checked here; on failure UN_AUTHORIZED is posted and no sync
        // starts.
        if (isAuthorized(CoreServices.getStore().getAccessToken())) {
            SystemManager.getInstance().getAllDIYMyBookToSP(true);
        } else {
            CallbackDispatcher.postErrorMessage(ReadBookCode.UN_AUTHORIZED, "授权失败，请重新联网登录");
        }

    }

    public static List<DIYBook> syncDiyBooks(List<DIYBook> books) {
        // Returns the list that SystemManager produces.
        List<DIYBook> diyBooks = SystemManager.getInstance().sycnDIYBookToLocal(books);
        return diyBooks;
    }

    public static void getBooksByTag(final HttpCallBackListener callBackListener, int size, int pageSize) {
        // The tag is fixed to the card tag, and size and pageSize are passed through unchanged. A
        // failure reaches the listener through notifyTaskFail.
        CartoonManager.getInstance().getMyBookByTag("卡片", size, pageSize, new TypedTaskCallback<Request, Response<MyCardResult>>() {
            @Override
            public void taskFail(String taskName, Request request, int code, Object error) {
                notifyTaskFail(taskName, code, error, callBackListener);
            }

            @Override
            public void taskOk(String taskName, Request request, Response<MyCardResult> response) {
                if (callBackListener != null) {
                    callBackListener.taskOk(response);
                }
            }
        });
    }

    public static void queryCards(final HttpCallBackListener callBackListener) {
        CartoonManager.getInstance().queryCard("卡片", new TaskCallback() {
            @Override
            public void taskFail(String taskName, int code, Object error) {
                notifyTaskFail(taskName, code, error, callBackListener);
            }

            @Override
            public void taskOk(String taskName, Object result) {
                // The result is cast without a check; if the manager returns another type, a
                // ClassCastException can surface where the listener uses it.
                Response<CardRecommendResult> response = (Response<CardRecommendResult>) result;
                if (callBackListener != null) {
                    callBackListener.taskOk(response);
                }
            }
        });
    }

    public static void deleteMyBooks(final HttpCallBackListener callBackListener, List<DelMyBook.BookList> bookLists) {
        // Deletion on the server through CartoonManager; success and failure are forwarded to the
        // listener, if there is one.
        CartoonManager.getInstance().delMyBook(bookLists, new TaskCallback() {
            @Override
            public void taskFail(String taskName, int code, Object error) {
                notifyTaskFail(taskName, code, error, callBackListener);
            }

            @Override
            public void taskOk(String taskName, Object result) {
                Response<Result> response = (Response<Result>) result;
                if (callBackListener != null) {
                    callBackListener.taskOk(response);
                }
            }
        });
    }

    /**
     * The first argument receives the task name and is ignored; only the code and message reach
     * the listener, and nothing happens when it is null.
     */
    static void notifyTaskFail(String bookName, int errCode, Object errMsg, HttpCallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.taskFail(errCode, errMsg);
        }
    }

    public static void addBook3(String bookName, final HttpCallBackListener callBackListener) {
        // Results and failures go straight to the listener; both are dropped when no listener is
        // set.
        CartoonManager.getInstance().addBook(bookName, new TaskCallback() {
            @Override
            public void taskFail(String taskName, int code, Object error) {
                if (callBackListener != null) {
                    callBackListener.taskFail(code, error);
                }
            }

            @Override
            public void taskOk(String taskName, Object result) {
                if (callBackListener != null) {
                    callBackListener.taskOk(result);
                }
            }
        }, "BANDUBAO_OPEN");
    }

    public static boolean isBookDownloaded(String bookName) {
        // Completeness is decided by CartoonBookManager.
        return CartoonBookManager.isBookComplete(bookName);
    }

    /**
     * Queries the book by name. isBookNameExist (revise mode) decides whether the result goes to
     * the listener or the book is downloaded and opened here.
     */
    public static void findRealCartoon(final String bookName, final boolean isBookNameExist, final boolean isFinger, int mode, final HttpCallBackListener listener) {
        // mode and isBookNameExist are also passed into the query itself, besides deciding how the
        // response is handled.
        CartoonManager.getInstance().actionFindRealCartoon(bookName, new TaskCallback() {
            @Override
            public void taskFail(String taskName, int code, Object error) {
                notifyTaskFail(taskName, code, error, listener);
            }

            @Override
            public void taskOk(String taskName, Object result) {
                handleBookQuery((Response<BookQueryResult>) result);
            }

            private void handleBookQuery(Response<BookQueryResult> response) {
                // Without revise mode and with a listener, the raw response goes to the listener
                // unexamined. Without revise mode and without a listener, the checks below still
                // run, but nothing opens and showDownloadError posts nothing.
                if (!isBookNameExist && listener != null) {
                    listener.taskOk(response);
                } else if (response.isSuccess() && !ListUtils.isEmpty(response.result.booklist)) {
                    BookQueryResult.Book book = response.result.booklist.get(0);
                    if (book != null) {
                        // A usable book needs both feature files and some audio
                        if (!TextUtils.isEmpty(book.fea) && !TextUtils.isEmpty(book.fead)
                                && (book.hasSystemAudio() || !book.hasSystemAudio() && book.isUserRecord())) {
                            // This check matters because this point can be reached with
                            // isBookNameExist false when no listener was given.
                            if (isBookNameExist) {
                                openBook(book, isFinger, isBookNameExist, listener);
                            }
                        } else {
                            showDownloadError(isBookNameExist);
                        }
                    } else {
                        showDownloadError(isBookNameExist);
                    }
                } else {
                    showDownloadError(isBookNameExist);
                }
            }
        }, mode, isBookNameExist);
    }

    private static void showDownloadError(boolean isSocketError) {
        // Posts 10011 only when the flag is true, so callers outside revise mode get no error from
        // it.
        if (isSocketError) {
            CallbackDispatcher.postErrorMessage(10011, "下载资源错误");
        }
    }

    public static void openBook(final BookQueryResult.Book book, final boolean isFinger, final boolean isRead, final HttpCallBackListener listener) {
        // A book with an empty name does nothing at all, with no callback.
        if (!TextUtils.isEmpty(book.name)) {
            File file = new File(CartoonBookManager.getBookPaths(book.name).get(0));
            // An existing folder at the book's first path is removed, together with the cover
            // folder, before the new package is fetched.
            if (file.exists() && file.isDirectory()) {
                FileUtils.deleteRecursively(file);
                FileUtils.deletePath(DIYFmDbManager.BASEFILEPATHFENGMIAN);
            }
            // The downloaded package is turned into a CartoonBookEntity, the book's fields are
            // laid over it and the download of its features and audio starts.
            CartoonManager.getInstance(CoreServices.getStore().getContext()).getCartoonEntity(book.name, book.url, new TaskCallback() {
                @Override
                public void taskFail(String taskName, int code, Object error) {
                    notifyTaskFail(taskName, code, error, listener);
                }

                @Override
                public void taskOk(String taskName, Object result) {
                    handleDownload((File) result);
                }

                private void handleDownload(File file) {
                    File jsonFile = new File(CartoonManager.getCartoonJsonPath(file.getParent(), book.name));
                    // If the rename fails, every later step uses the original file path, through
                    // the renamed ternaries.
                    boolean renamed = file.renameTo(jsonFile);
                    String tempFile = CryptorFile.getTempFile(CoreServices.getStore().getContext());
                    CartoonBookEntity entity;
                    try {
                        String key = CoreServices.getStore().getCryptKey();
                        // Encrypted JSON is decrypted to a temp file before parsing
                        if (CryptorFile.verify(CoreServices.getStore().getContext(), renamed ? jsonFile.getAbsolutePath() : file.getAbsolutePath(), key) > 0) {
                            CryptorFile.decrypt(CoreServices.getStore().getContext(), renamed ? jsonFile.getAbsolutePath() : file.getAbsolutePath(), tempFile,
                                    key);
                            entity = JsonUtils.fromJsonFile(new File(tempFile), CartoonBookEntity.class);
                        } else {
                            entity = JsonUtils.fromJsonFile(renamed ? jsonFile : file, CartoonBookEntity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        entity = null;
                    }
                    if (entity == null) {
                        // In revise mode a failure posts the download error.
                        // Otherwise the listener gets 10011.
                        if (isRead) {
                            showDownloadError(isRead);
                        } else {
                            // With isRead false, the failure goes to the listener with 10011.
                            listener.taskFail(10011, "下载资源错误");
                        }
                    } else {
                        // The queried book's URL, version and name override whatever the parsed
                        // file held, before its version and URL are read back for the download.
                        entity.setEtcbUrl(book.url);
                        entity.setVersion(book.version);
                        entity.setTitle(book.name);
                        if (!TextUtils.isEmpty(book.fea)) {
                            entity.setFeature_file_path(book.fea);
                        }
                        if (!TextUtils.isEmpty(book.fead)) {
                            entity.setFeature_mapping_path(book.fead);
                        }
                        entity.setFeature_mapping_path(book.fead);
                        // isRead is passed on to the download, carrying the revise-mode choice
                        // into CameraHelper.
                        CameraHelper.downloadCartoon(entity, entity.getVersion(), entity.getEtcbUrl(), isRead);
                    }
                }
            });
        }
    }

    public static void releaseResources() {
        // Cancels downloads through RequestTask; the registered callbacks and option are left as
        // they are.
        RequestTask.cancelDownloads();
    }
}
