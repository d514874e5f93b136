/*
 * Exposes the reading SDK as static entry points, each forwarding its arguments to a matching
 * ReadBookInterface2 method and returning that method's result where there is one. It holds
 * nothing but the TAG string, so session, callback, option, storage, camera and download behaviour
 * comes from ReadBookInterface2 and, in one place, DownloadTask. Several public names differ from
 * their targets, so tracing a call means following the mapping here, for example bookSwapping to
 * stopReading and selectCoverNoResult to checkBook.
 */
package com.lannezo.robot.sdk;

import android.content.Context;

import com.lannezo.robot.sdk.app.appbean.cartoon.DIYBook;
import com.lannezo.robot.sdk.app.appbean.cartoon.DelMyBook;
import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.interfac.DownLoadDiyBookProgress;
import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;
import com.lannezo.robot.sdk.interfac.ReadBookStatuCallBack;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.lannezo.robot.sdk.phone.core.download.DownloadTask;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCamera;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCameraTricks;

import java.util.List;

import org.opencv.core.Mat;

public class ReadBookInterface {
    /**
     * Public and non-final, so any caller can replace this log tag at runtime.
     */
    public static String TAG = "ReadBookInterface";

    /**
     * Passes the context, user id, token and picture URL through unchanged; no argument is checked
     * here.
     */
    public static void init(Context context, String uid, String token, String picUrl) {
        ReadBookInterface2.init(context, uid, token, picUrl);
    }

    /**
     * 初始化接口
     *
     * @param uid 用户id
     */
    public static void register(String uid, RestigerInterfaceCallBack callBack) {
        ReadBookInterface2.register(uid, callBack);
    }

    /**
     * 初始化接口
     *
     * @param uid 用户id
     */
    public static void register(String uid, String token, String appKey, RestigerInterfaceCallBack callBack) {
        // The four-argument overload goes to registerWithKeys rather than register, carrying the
        // token and app key along with the user id.
        ReadBookInterface2.registerWithKeys(uid, token, appKey, callBack);
    }

    /**
     * 开始阅读，同步绘本，开始监听穗穗精灵识别回调，开始上传图片
     */
    public static void startRead(Context context) {
        // An empty book path is passed, so this overload behaves exactly as startRead(context,
        // "").
        startRead(context, "");
    }

    /**
     * 开始阅读，同步绘本，开始监听穗穗精灵识别回调，开始上传图片
     */
    public static void startRead(Context context, String bookPath) {
        // Uses false for both flags; startReadCard reaches the same openReadBook with a null
        // context and the third flag set to true, so only that flag and the context tell the two
        // modes apart.
        ReadBookInterface2.openReadBook(context, bookPath, false, false);
    }

    /**
     * 开始阅读，同步绘本，开始监听穗穗精灵识别回调，开始上传图片
     * 穗穗精灵识别错误码
     * ERP_BOOK_RESOURCE_NOTFIND = 10002;// 绘本为空;
     * ERP_NONET = 10016;// 没网;
     *
     * @param bookCode label的rId
     */
    public static void startReadCard(String bookCode) {
        ReadBookInterface2.openReadBook(null, bookCode, true, false);
    }

    /**
     * 设置穗穗精灵回调，关闭容错，清除资源等等
     */
    public static void exitRead() {
        ReadBookInterface2.exitReading();
    }

    /**
     * 穗穗精灵识别回调
     */
    public static void setReadBookStatus(ReadBookStatuCallBack callBack) {
        ReadBookInterface2.setReadBookStatuCallBack(callBack);
    }

    /**
     * 自定义绘本下载进度
     */

    public static void setDownLoadDiyBookProgress(DownLoadDiyBookProgress callBack) {
        ReadBookInterface2.setDiyBookProgressCallBack(callBack);
    }

    /**
     * 下载进度回调
     */
    public static void setDownLoadProgressCallBack(DownLoadProgressCallBack callBack) {
        ReadBookInterface2.setDownLoadProgressCallBack(callBack);
    }

    /**
     * 穗穗精灵错误回调
     */
    public static void setErrCallBack(ReadBookErrCallBack callBack) {
        ReadBookInterface2.setReadBookErrCallBack(callBack);
    }

    /**
     * 阅读中切换绘本
     */
    public static void bookSwapping() {
        // Switching books calls stopReading, not exitReading, so it is a separate path from
        // exitRead.
        ReadBookInterface2.stopReading();
    }

    /**
     * 无封面识别
     */
    public static void selectCoverNoResult() {
        ReadBookInterface2.checkBook();
    }

    /**
     * 封面识别选择回调
     */

    public static void selectCoverResult(String bookCode) {
        ReadBookInterface2.selectCoverResult(bookCode);
    }

    /**
     * 复读
     */
    public static void rePlayCurPage() {
        ReadBookInterface2.replayCurPage();
    }

    /**
     * 获取本地图书列表名字
     */
    public static List<String> getLocalBookNameList() {
        return ReadBookInterface2.listBookNames();
    }

    /**
     * 获取本地图书路径列表
     */

    public static List<String> getLocalBookListPath() {
        // Paths come from listBooks while names come from listBookNames, so the two lists are
        // produced by separate calls.
        return ReadBookInterface2.listBooks();
    }

    /**
     * 删除绘本
     */

    public static void deletBookList(List<String> paths) {
        ReadBookInterface2.deleteBooks(paths);
    }

    /**
     * 删除绘本
     */

    public static void deletBook(String bookPath) {
        ReadBookInterface2.deleteBook(bookPath);
    }


    /**
     * 阅读选项熟悉配置
     */
    public static void setReadBookOption(ReadBookOption readBookOption) {
        ReadBookInterface2.setReadBookOption(readBookOption);
    }


    public static String getLannezoRpSdkVersion() {
        // Returns a hard-coded literal, so the reported version changes only when this string is
        // edited.
        return "VERSION_CODE==13   VERSION_NAME==1.1.3";
    }

    /**
     * 修正透视变换，等比例缩放。不改变图片尺寸
     */
    public static Mat disposeMat(Mat src) {
        // Returns whatever processMat yields; whether src itself is changed is decided there.
        return ReadBookInterface2.processMat(src);
    }

    /**
     * ****初始化相机操作
     */
    public static CVCameraTricks initCamera(Context context, CVCamera mCVCamera) {
        return ReadBookInterface2.initCameraTricks(context, mCVCamera);
    }

    /**
     * 自动校正
     */
    public static void autoCorrect(Context context, Mat mat, final AutoCorrectCallBack autoCorrectCallBack) {
        // The context argument is not forwarded; the call always passes true and false as the two
        // leading flags.
        ReadBookInterface2.autoCorrect(true, false, mat, autoCorrectCallBack);
    }

    /**
     * 融合接口，根据不同的位置改变大精灵在融合中的方向闪烁
     * 0:正面，1：右面，2：左面，3：背面，6-7：自动模式
     */
    public static void setReviseFlipflag(int direction) {
        // The direction is forwarded as is, with no range check against the listed values.
        ReadBookInterface2.setStatus(direction);
    }

    /*
     *
     * 开启关闭自动控制 不绘制矩形框
     */
    public static void setTrance(boolean tranceEnable) {
        ReadBookInterface2.setAutoMode(tranceEnable);
    }


    /**
     * Forwards the file path, the ext string and the callback in the same order to uploadPhoto.
     */
    public static void phoneTakeUpLoad(String path, String ext, AutoCorrectCallBack callBack) {
        ReadBookInterface2.uploadPhoto(path, ext, callBack);
    }


    /**
     * 阅读等待，屏蔽穗穗精灵识别回调，满足搬运绘本功能
     */
    public static void readBookWait() {
        ReadBookInterface2.initWaitMode();
    }


    /**
     * 重新打开阅读
     * 设置穗穗精灵回调
     */

    public static void reginReadBook() {
        // Pairs with readBookWait: that call enters wait mode through initWaitMode, and this one
        // goes back through restoreLastMode.
        ReadBookInterface2.restoreLastMode();
    }

    /**
     * 同步本地绘本
     */
    public static void autoSycnDIYBookToLocal() {
        ReadBookInterface2.syncMyBooks();
    }

    /**
     * 同步DIY绘本到本地
     */

    public static List<DIYBook> sycnDIYBookToLocal(List<DIYBook> list) {
        // Returns the list produced by syncDiyBooks rather than the list passed in.
        return ReadBookInterface2.syncDiyBooks(list);

    }


    /**
     * 获取可添加卡片列表
     */
    private static void getAddCardList(int tag, int pageSize, HttpCallBackListener callback) {
        ReadBookInterface2.getBooksByTag(callback, tag, pageSize);
    }

    /**
     * 删除绘本
     */
    private static void deletMyBook(List<DelMyBook.BookList> bookIds, HttpCallBackListener callback) {
        ReadBookInterface2.deleteMyBooks(callback, bookIds);

    }

    /**
     * 获取绘本列表
     */
    private static void queryCard(HttpCallBackListener callback) {
        ReadBookInterface2.queryCards(callback);
    }

    /**
     * 绘本添加到我的卡片
     */
    private static void addCard(String id, HttpCallBackListener callback) {
        ReadBookInterface2.addBook3(id, callback);
    }


    /**
     * 绘本是否已存在本地
     */
    public static boolean isBookExist(String bookId) {
        return ReadBookInterface2.isBookDownloaded(bookId);
    }

    /**
     * 下载绘本
     */

    public static void downLoadCard(String id, HttpCallBackListener callback) {
        // Always asks for the cartoon with both flags true and -1 as the fourth argument, and
        // reports through the given callback.
        ReadBookInterface2.findRealCartoon(id, true, true, -1, callback);
    }


    /*
     *  设置终止下载
     */
    private static void setDownLoadStop() {
        DownloadTask.setCancelAll(true);
    }


    /**
     * 清除所有任务和资源
     */
    public static void cleraAllDownLoad() {
        // Goes through releaseResources; this method does not itself set DownloadTask's cancel
        // flag.
        ReadBookInterface2.releaseResources();
    }


}
