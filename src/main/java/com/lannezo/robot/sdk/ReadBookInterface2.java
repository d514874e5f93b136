package com.lannezo.robot.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannezo.robot.sdk.app.appbean.AppHttpResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.DIYBook;
import com.lannezo.robot.sdk.app.appbean.cartoon.DelMyBook;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;
import com.lannezo.robot.sdk.app.biz.SystemManager;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.app.utils.ImageProcessor;
import com.lannezo.robot.sdk.interfac.ActionCallBack;
import com.lannezo.robot.sdk.interfac.AppCallBack;
import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.interfac.AutoCorrectCallBacks;
import com.lannezo.robot.sdk.interfac.AvailableSpaceCallback;
import com.lannezo.robot.sdk.interfac.ContentEntryCallBack;
import com.lannezo.robot.sdk.interfac.DownLoadDiyBookProgress;
import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;
import com.lannezo.robot.sdk.interfac.ReadBookStatuCallBack;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.lannezo.robot.sdk.interfac.TokenInvalidCallBack;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.ContentManager2;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.task.RequestTask;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.sdk.phone.ui.capture.view.AutoAimCallback;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCamera;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCameraTricks;
import com.lannezo.robot.sdk.phone.ui.capture.view.CameraTricksListener;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonManager2;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.control.ReadBookLauncher;
import com.lannezo.robot.sdk.phone.ui.control.TaskDelayManager;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.BitMapUtil;
import com.lannezo.robot.utils.CryptorFile;
import com.lannezo.robot.utils.ImageHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;

public class ReadBookInterface2 {

    private final static String LOG_TAG = ReadBookInterface.class.getSimpleName();

    public static DownLoadProgressCallBack downLoadProgressCallBack;
    public static DownLoadDiyBookProgress downLoadDiyBookProgress;
    public static ReadBookStatuCallBack readBookStatuCallBack;
    public static ReadBookErrCallBack readBookErrCallBack;
    public static Context context;

    public static ReadBookOption option;

    /**
     * 阅读初始化
     */
    public static void init2(Context context, String appId_, String appKey, String packageKey) {

        // init2 passes appKey as apppscrt and appId_ as appkey. The callback is null here, so an
        // invalid parameter ends in this exception instead of a fail callback.
        if (!checkInitParams(appKey, appId_, packageKey, context, null)) {
            throw new RuntimeException("Read init faile init parameter contain null data check data");
        }

        Log.d("task", "application init....");
        ReadBookInterface2.context = context;

        // The store gets the context before any setter below writes into it.
        CoreServices.getStore().init(context);

        com.lannezo.robot.utils.Log.init(true);

        CryptorFile.loadLib();

        // Default channel until registration succeeds. registerWithKeys then replaces it with the
        // package key when one is set.
        CoreServices.getStore().setChannel("BANDUBAO_OPEN");

        CoreServices.getStore().setPackageKey(packageKey);
        CoreServices.getStore().setAppId(appId_);
        CoreServices.getStore().setAppKey(appKey);

        ImageHandle.setEncryptFile(context);

        RingPlayer.initSoundResource();

        //注册接口
        CartoonManager.getInstance().regEntryCallBack(new ContentEntryCallBack() {
            @Override
            public void onSuccess() {
                if (downLoadProgressCallBack != null) {
                    downLoadProgressCallBack.onDownLoadFinish();
                }
            }

            @Override
            public void onProgress(int p) {
                if (downLoadDiyBookProgress != null) {
                    downLoadDiyBookProgress.processDownLoadDiyBookProgress(p);
                }
            }

            @Override
            public void onProgress(String title, int page, int readtime, int totalTime) {
                if (readBookStatuCallBack != null) {
                    readBookStatuCallBack.processReading(title, page, readtime, totalTime);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (readBookErrCallBack != null) {
                    readBookErrCallBack.handError(code, msg);
                }
            }

            @Override
            public boolean isLargeScreen() {
                return false;
            }
        });
        CartoonManager.getInstance().regAvailableSpaceCallback(new AvailableSpaceCallback() {
            // Reports the remaining size with an "MB" suffix, e.g. 512 becomes "512MB".
            @Override
            public String getAvailableSpace() {
                AppHttpResult result = FileUtils.hasSurplusSpace(FileUtils.MIN_DEVICE_SPACE, null);
                return result.spaceRemainingSize + "MB";
            }

            @Override
            public boolean deviceHasSurplusSpace() {
                AppHttpResult result = FileUtils.hasSurplusSpace(FileUtils.MIN_DEVICE_SPACE, null);
                boolean isSurPlus = FileUtils.deviceHasSurplusSpace(FileUtils.MIN_DEVICE_SPACE, null);
                if (!isSurPlus && readBookErrCallBack != null) {
                    readBookErrCallBack.handError(result.state, result.message);
                }
                return isSurPlus;
            }
        });
        CoreServices.getStore().setTokenInvalidCallBack(new TokenInvalidCallBack() {
            @Override
            public void tokenInvalidCallBack() {
                if (readBookErrCallBack != null) {
                    readBookErrCallBack.handError(ReadBookCode.UN_AUTHORIZED, "token已过期，请重新登录");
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
        registerWithKeys(account, CoreServices.getStore().getAppKey(), CoreServices.getStore().getAppId(), callBack);
    }

    /**
     * 注册接口2.0
     *
     * @param appkey     开发商Id
     * @param apppscrt   开发商密钥
     */

    public static void registerWithKeys(String account, String apppscrt, String appkey, RestigerInterfaceCallBack callBackFm) {


        // An empty account fails before any value in the store is touched.
        if (TextUtils.isEmpty(account)) {
            Log.e(LOG_TAG, "devicesId is null");
            if (callBackFm != null) {
                callBackFm.fail(ReadBookCode.UNKNOW_ERR, "devicesId is null");
            }
            return;
        }
        //校验参数
        String packageKey = CoreServices.getStore().getPackageKey();

        boolean checkResult = checkInitParams(apppscrt, appkey, packageKey, CoreServices.getStore().getContext(), callBackFm);
        if (!checkResult) {
            return;
        }
        //初始化全局变量
        CoreServices.getStore().setAppId(appkey);
        CoreServices.getStore().setAppKey(apppscrt);
        CoreServices.getStore().setDeviceId(account);
        //开始注册请求
        CoreServices.getAccountManager().init(new AppCallBack() {
            @Override
            public void success(Object s) {
                if (s instanceof Integer) {
                    CartoonBookManager.versionNumver = (Integer) s;
                }
                // After a successful registration the channel becomes the package key, or falls
                // back to the default channel when that key is empty.
                if (!TextUtils.isEmpty(CoreServices.getStore().getPackageKey())) {
                    CoreServices.getStore().setChannel(CoreServices.getStore().getPackageKey());
                } else {
                    CoreServices.getStore().setChannel("BANDUBAO_OPEN");
                }
                if (callBackFm != null) {
                    callBackFm.succes();
                }

            }

            @Override
            public void fail(int code, String info) {
                if (callBackFm != null) {
                    callBackFm.fail(code, info);
                }
            }
        });


    }


    /**
     * A token is accepted only if it matches the stored one and its timestamp is within 2592000000
     * ms of now. That is 30 × 86,400,000 ms, so a timestamp from 29 days ago passes and one from
     * 31 days ago fails.
     */
    public static boolean isAuthorized(String accessToken) {
        // 授权信息格式为 token&&&时间戳，离线有效期30天
        String[] split = CoreServices.getStore().getAuthInfo().split("&&&");
        // A timestamp that is not a number makes Long.valueOf throw NumberFormatException, in this
        // log line or in the return below.
        if (split.length == 2) {
            Log.e("verify", "    split[1]==" + split[1] + "   System==" + System.currentTimeMillis() + "     time==" +
                    (System.currentTimeMillis() - 2592000000l) + "   isverify==" + (Long.valueOf(split[1]) >= (System.currentTimeMillis() - 2592000000l)) + "    offlineTime==" + 2592000000l);
        }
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
        if (!isValid) {
            Log.e(LOG_TAG, errMsg);
            if (callBacks != null) {
                callBacks.fail(10005, errMsg);
            }
        }
        return isValid;
    }


    public static void openReadBook(Context context, String title, final boolean isFromFace, final boolean isHListenReading) {
        // Without stored auth info, or with an expired or mismatched token, the error is posted
        // and no book is opened.
        if (!TextUtils.isEmpty(CoreServices.getStore().getAuthInfo()) && isAuthorized(CoreServices.getStore().getAccessToken())) {
            // Face mode wins over finger mode. Finger mode is set for listen-reading or when
            // openFinger is 102 or 103.
            if (isFromFace) {
                CameraController.getInstance().setFaceMode(true);
            } else if (isHListenReading || getReadBookOption().openFinger == 102 || getReadBookOption().openFinger == 103) {
                CameraController.getInstance().setFingerMode(true);
            }
            ReadBookLauncher.launch(title);
        } else {
            CallbackDispatcher.postErrorMessage(ReadBookCode.UN_AUTHORIZED, "授权失败，请重新联网登录");
        }
    }

    /**
     * 退出阅读
     */
    public static void stopReading() {
        // Does nothing unless reading is in progress.
        if (CameraController.getInstance().getReading()) {
            ReadBookLauncher.startReadBook();
        }
    }

    /**
     * 重播当前页
     */
    public static void replayCurPage() {
        // Both conditions are required; this does nothing when the camera fragment is absent or
        // not reading.
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            CameraController.getInstance().getCameraFragment().rePlayCurPage();
        }
    }

    /**
     * 翻页中检测书本状态
     */
    public static void checkBook() {
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            CameraController.getInstance().getCameraFragment().initMode(CameraFragment.HandleMode.check_book);
        }
    }

    public static void selectCoverResult(String bookName) {
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            CameraController.getInstance().getCameraFragment().selectinitCoverHandleResult(bookName);
        }
    }

    public static List<String> listBooks() {
        return listLocalBooks(false);
    }

    public static List<String> listBookNames() {
        return listLocalBooks(true);
    }

    /**
     * Never returns null. A missing root directory, an empty directory or an exception all give an
     * empty list.
     */
    private static List<String> listLocalBooks(boolean isBookName) {
        File file = new File(CartoonBookManager.bookRoot);
        List<String> books = new ArrayList<>();
        try {
            if (file.exists() && file.isDirectory()) {
                String[] children = file.list();
                if (children != null && children.length > 0) {
                    for (String child : children) {
                        // These entries under the book root are not books and are always skipped.
                        if (TextUtils.equals(child, "cartoonDataCacheDir") || TextUtils.equals(child, "fengmian") || TextUtils.equals(child, "version.evb")) {
                            continue;
                        }

                        // true gives bare directory names; false gives full paths under the book
                        // root.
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
        // A null or empty list does nothing.
        if (bookNames != null && bookNames.size() > 0) {
            for (String book : bookNames) {
                deleteBook(book);
            }
        }
    }

    /**
     * Nothing is deleted while a book is being read.
     */
    public static void deleteBook(String bookName) {
        if (CameraController.getInstance().getCameraFragment() == null || !CameraController.getInstance().getReading()) {
            if (!TextUtils.isEmpty(bookName)) {
                File file = new File(bookName);
                // bookName may be a full path or a name relative to the book root; a path that
                // exists is deleted as given.
                if (!file.exists()) {
                    FileUtils.deleteRecursively(new File(CartoonBookManager.bookRoot + File.separator + bookName));
                } else {
                    FileUtils.deleteRecursively(file);
                }
            }
            // The cover directory is removed on every call, even when bookName is empty.
            File ptfile = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN);
            FileUtils.deleteRecursively(ptfile);
        }
    }

    public static void exitReading() {
        // The reader is reset to idle before the camera is released.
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

    /**
     * Lazily creates a default option, so this never returns null. setReadBookOption(null) makes
     * the next call build a fresh default.
     */
    public static ReadBookOption getReadBookOption() {
        if (option == null) {
            option = new ReadBookOption();
        }
        return option;
    }

    public static Mat processMat(Mat mat) {
        Mat m = ImageProcessor.convertAndOrient(mat);
        return m;
    }

    public static CVCameraTricks initCameraTricks(Context context, CVCamera cvCamera) {
        // Returns null when context or cvCamera is null. Both listeners given to onCreate do
        // nothing.
        CVCameraTricks cameraTricks = null;
        if (context != null && cvCamera != null) {
            cameraTricks = CVCameraTricks.init();
            cameraTricks.onCreate(context, cvCamera, new CameraTricksListener() {
                @Override
                public void setAutoAimCallback(AutoAimCallback autoAimCallback) {
                }

                @Override
                public void feedbackBackPreviewSize(int width, int height) {
                }
            }, new AutoAimCallback() {
                @Override
                public void onAutoAimRectFound(float left, float top, float right, float bottom) {
                }

                @Override
                public void onAutofocus(int[] afrs) {

                }
            });
        } else {
            Log.e(ReadBookInterface.TAG, "initCameraFail Context or CVCamera is  null");
        }
        return cameraTricks;
    }

    public static void autoCorrect(boolean isFromCamera, boolean isDefault, final Mat inputFrame,
                                   final AutoCorrectCallBack correctCallBack) {
        byte[] data = ImageProcessor.encodeJpeg(inputFrame);
        ContentManager2.getInstance().autoCorrectImage(isFromCamera, data, CoreServices.getStore().getContext(), new AutoCorrectCallBacks() {
            @Override
            public void taskSuccess() {
                // isDefault picks the default correction; otherwise the perspective warp is
                // computed first and its image is taken from makeWarpImage. If an exception is
                // thrown here, it is printed and correctCallBack receives neither success nor
                // failure.
                try {
                    if (isDefault) {
                        Mat matDefault = ImageProcessor.doDefault();
                        if (matDefault != null) {
                            correctCallBack.autoCorrectSuccess(matDefault);
                        } else {
                            correctCallBack.autoCorrectFaile("校正失败");
                        }
                    } else {
                        ImageProcessor.doWarpPrespective();
                        Mat ok = BitMapUtil.makeWarpImage();
                        if (ok != null) {
                            correctCallBack.autoCorrectSuccess(ok);
                        } else {
                            correctCallBack.autoCorrectFaile("校正失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void taskFail() {
                correctCallBack.autoCorrectFaile("校正失败");
            }
        });
    }

    public static void setStatus(int status) {
        CoreServices.getStore().setStatus(status);
    }

    public static void setAutoMode(boolean isAutomode) {
        CoreServices.getStore().setAutoMode(isAutomode);
    }

    public static void uploadPhoto(String bookName, String facefilepath,final AutoCorrectCallBack callBack) {
        SystemManager.getInstance().phoneTakeUpLoad(bookName, facefilepath,callBack);
    }

    public static void initWaitMode() {
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            CameraController.getInstance().getCameraFragment().initMode(CameraFragment.HandleMode.wait);
        }
    }

    public static void restoreLastMode() {
        if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getReading()) {
            // Returning to local page reading also ends the current page mark. The pending delay
            // is cancelled before a new delay type is chosen.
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
        // Unlike openReadBook, this checks only the token, not that auth info is non-empty first.
        if (isAuthorized(CoreServices.getStore().getAccessToken())) {
            SystemManager.getInstance().getAllDIYMyBookToSP(true);
        } else {
            CallbackDispatcher.postErrorMessage(ReadBookCode.UN_AUTHORIZED, "授权失败，请重新联网登录");
        }

    }

    public static List<DIYBook> syncDiyBooks(List<DIYBook> books) {
        List<DIYBook> diyBooks = SystemManager.getInstance().sycnDIYBookToLocal(books);
        return diyBooks;
    }

    public static void getBooksByTag(HttpCallBackListener callBackListener, int size, int pageSize) {
        // The tag is fixed, so only books tagged with this card tag are listed.
        CartoonManager.getInstance().getMyBookByTag("卡片", size, pageSize, new AppCallBack() {
            @Override
            public void success(Object obj) {
                if (callBackListener != null) {
                    callBackListener.taskSuccess(obj);
                }

            }

            @Override
            public void fail(int errCode, String errMsg) {
                notifyTaskFail("", errCode, errMsg, callBackListener);
            }
        });
    }

    public static void queryCards(final HttpCallBackListener callBackListener) {
        CartoonManager.getInstance().queryCard("卡片", new AppCallBack() {
            @Override
            public void success(Object obj) {
                if (callBackListener != null) {
                    callBackListener.taskSuccess(obj);
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {
                notifyTaskFail("", errCode, errMsg, callBackListener);
            }
        });
    }

    public static void deleteMyBooks(final HttpCallBackListener callBackListener, List<DelMyBook.BookList> bookLists) {
        CartoonManager.getInstance().delMyBook(bookLists, new AppCallBack() {
            @Override
            public void success(Object obj) {
                if (callBackListener != null) {
                    callBackListener.taskSuccess(obj);
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {
                notifyTaskFail("", errCode, errMsg, callBackListener);
            }
        });
    }

    /**
     * bookName is not passed on. A null listener drops the failure.
     */
    static void notifyTaskFail(String bookName, int errCode, Object errMsg, HttpCallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.taskFail(errCode, errMsg);
        }
    }

    public static void addBook3(String bookName, HttpCallBackListener callBackListener) {
        CartoonManager.getInstance().addBook(bookName, new AppCallBack() {
            @Override
            public void success(Object obj) {
                if (callBackListener != null) {
                    callBackListener.taskSuccess(obj);
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {
                notifyTaskFail("", errCode, errMsg, callBackListener);
            }
        }, "BANDUBAO_OPEN");
    }

    public static boolean isBookDownloaded(String bookName) {
        return CartoonBookManager.isBookComplete(bookName);
    }

    /**
     * Opens the book through the static context, so init2 must have run first.
     */
    public static void findRealCartoon(final String bookName, final boolean isBookNameExist, final boolean isFinger, int mode, final HttpCallBackListener listener) {
        CartoonManager.getInstance().actionFindRealCartoon(bookName, new ActionCallBack() {
            @Override
            public void success(Object obj) {
                // Only a non-empty String result opens a book; anything else is reported as
                // unsupported with UNKNOW_ERR.
                if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
                    // isFinger is passed as isFromFace: true turns on face mode. false still turns
                    // on finger mode, because listen-reading is passed as true.
                    openReadBook(context, (String) obj, isFinger, true);
                    if (listener != null) {
                        listener.taskSuccess(obj);
                    }
                } else {
                    notifyTaskFail("", ReadBookCode.UNKNOW_ERR, "暂时不支持", listener);
                }
            }

            @Override
            public void callback(Object response) {

            }

            @Override
            public void fail(Object obj, String errMsg, int errCode) {
                // The download error 10011 is posted only when isBookNameExist is true; the
                // listener gets the failure either way.
                showDownloadError(isBookNameExist);
                notifyTaskFail("", errCode, errMsg, listener);
            }

            @Override
            public void progress(int Process) {
                if (listener != null) {
                    listener.processTaskProgress(Process);
                }
            }

            @Override
            public boolean autoDownloadData(String data) {
                // Automatic download of data is allowed only when isBookNameExist is true.
                return isBookNameExist;
            }

            @Override
            public File onlineDownloadData(String data, boolean isPushFilePath) {
                return null;
            }
        }, mode, isBookNameExist);
    }

    private static void showDownloadError(boolean isSocketError) {
        if (isSocketError) {
            CallbackDispatcher.postErrorMessage(10011, "下载资源错误");
        }
    }

    public static void openBook(BookQueryResult.Book book, boolean isFinger, boolean isRead, HttpCallBackListener listener) {
        // An empty book name does nothing and the listener is never called. listener must not be
        // null when a name is given.
        if (!TextUtils.isEmpty(book.name)) {
            File file = new File((String) CartoonBookManager.getBookPaths(book.name).get(0));
            // An existing local copy and the cover directory are deleted first, so the book is
            // always fetched again.
            if (file.exists() && file.isDirectory()) {
                FileUtils.deleteRecursively(file);
                FileUtils.deletePath(DIYFmDbManager.BASEFILEPATHFENGMIAN);
            }
            CartoonManager.getInstance(CoreServices.getStore().getContext()).getCartoonEntity(book.name, book.url, new ActionCallBack() {
                @Override
                public void success(Object obj) {
                }

                @Override
                public void callback(Object response) {
                    try {
                        String bookPath = (String) CartoonBookManager.getBookPaths(book.name).get(0);
                        // Only an Integer 200 response reaches the listener. Any other response
                        // calls neither taskSuccess nor taskFail.
                        if (response instanceof Integer && (Integer) response == 200) {
                            File file = new File(bookPath);
                            if (file.exists()) {
                                listener.taskSuccess(file);
                            } else {
                                listener.taskFail(-1, "");
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(Object obj, String errMsg, int errCode) {
                    listener.taskFail(errCode, errMsg);
                }

                @Override
                public void progress(int Process) {
                    listener.processTaskProgress(Process);
                }

                @Override
                public boolean autoDownloadData(String data) {
                    // Automatic data download is always refused for this request.
                    return false;
                }

                @Override
                public File onlineDownloadData(String data, boolean isPushFilePath) {
                    return null;
                }
            });
        }
    }

    public static void releaseResources() {
        RequestTask.cancelDownloads();
    }
}
