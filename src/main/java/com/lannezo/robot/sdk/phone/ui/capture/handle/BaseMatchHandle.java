/*
 * Runs local page matching against a native image object. loadFea builds that object from two
 * generated configs, then loads a page index and a feature library named by a FeaCtrl; handleCover
 * extracts features from a frame and searches them, handleCoverPostGetFea scores the hits, and
 * hanldeResult decides whether to report them. The FeaCtrl given to loadFea becomes the shared
 * feaCtrl that every later step reads, so loadFea must run first; unLoad frees the native object.
 * localFengmianCount is shared by handleCover and hanldeResult to cap repeated low-score local
 * results while online.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.app.biz.LogManager;
import com.lannezo.robot.sdk.app.utils.cartoon.PageIndexSearch;
import com.lannezo.robot.sdk.app.utils.cartoon.PageSearcher;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.ImageHandle;
import com.lannezo.robot.utils.ImageHandleCfg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;

public class BaseMatchHandle {

    private static final String TAG = "BaseMatchHandle";
    /**
     * Static, so every instance shares it; start() and log() reset it, so each log line shows the
     * milliseconds since the previous one.
     */
    protected static long startTime;
    protected CVResult cvResult;//识别结果处理
    /**
     * Holds the last value returned by nativeCheckImgForFea; in this class it is only written to
     * logs.
     */
    private  long feaData;

    public BaseMatchHandle(CVResult cvResult) {
        this.cvResult = cvResult;
    }

    public FeaCtrl feaCtrl;
    private String imgLibVersion;
    SeriesBookFiller mSeriesBookFiller;
    private PreHandler preHandler;
    /**
     * Printed in the match logs; nothing here changes it.
     */
    protected int count = 0;
    /**
     * These are the return codes of the match methods: noMatch 0, match 1, and normal -1 for a low
     * score that is still being counted.
     */
    int noMatch=0;
    int match=1;
    int normal = -1;

    /**
     * The constructor already made both indexes and set handleImageObj to -1. The indexes are
     * replaced here and the id stays -1, so loadFea will create the native object.
     */
    public static FeaCtrl makeFeaCtrl(final Context context, String feaFile,String feadFile,String tag) {
        FeaCtrl o = new FeaCtrl();
        o.searchIndex = new PageIndexSearch();
        o.contentSearchIndex = new PageIndexSearch();
        o.feaFile = feaFile;
        o.context = context;
        o.feadFile = feadFile;
        o.tag=tag;
        return o;
    }

    /**
     * Returns true only when the native object exists and loadFeadInner succeeds; isFM selects the
     * cover index over the content index.
     */
    protected boolean loadFea(FeaCtrl fea, boolean isFM) {
        boolean result=false;
        feaCtrl = fea;
        // An id of 0 or less means there is no native object: -1 for a new FeaCtrl, 0 after
        // unLoad.
        if (feaCtrl.handleImageObj <= 0) {
            String cfg = createCfg(true), contentCfg = createCfg(false);
            // No object can be built without both configs, so the app ends. When an activity is
            // showing, it shows a dialog whose button calls System.exit; otherwise it exits at
            // once. False is returned in the meantime.
            if (TextUtils.isEmpty(cfg) || TextUtils.isEmpty(contentCfg)) {
                if(CameraController.getInstance().getCameraFragment()!=null&&CameraController.getInstance().getCameraFragment().getActivity()!=null){
                    CoreServices.getStore().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            MessageUtil.showDialog(CameraController.getInstance().getCameraFragment().getActivity(), "请退出app重试", "资源异常", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            });
                        }
                    });
                }else {
                    System.exit(0);
                }
                return result;
            }

            // The content config goes first and the cover config second; ImageHandle's temp path
            // is deleted right after creation.
            feaCtrl.handleImageObj = ImageHandle.nativeCreateObj(contentCfg, cfg, feaCtrl.context);
            FileUtils.deletePath(ImageHandle.lannezo_temp);
            // A failed creation is only logged, and false is returned.
            if ( feaCtrl .handleImageObj <= 0) {
                Log.d(TAG,  "feaCtrl.handleImageObj==" + feaCtrl .handleImageObj );
            }
            else{
                ImageHandle.nativeGetLog(feaCtrl.handleImageObj);
                result=loadFeadInner(feaCtrl, isFM);
            }
            return result;
        }
        // An existing object is reused; only the index and the feature library are loaded again.
        result=loadFeadInner(feaCtrl, isFM);
        return result;
    }

    /**
     * feaCtrl is taken from apply only when none is set yet, but the index and features always
     * load into apply. Succeeds only when loadFeaLib returns a count of 0 or more and the chosen
     * index loaded from feadFile.
     */
    public boolean loadFeadInner(FeaCtrl apply, boolean isFM) {
        if (feaCtrl == null) {
            feaCtrl = apply;
        }
        boolean r = true;
        if (isFM) {
            r = apply.searchIndex.initFromPath(apply.feadFile);
        } else {
            r = apply.contentSearchIndex.initFromPath(apply.feadFile);
        }

        msg("searchIndex : " + JsonUtils.toJson(apply.searchIndex)+"\r\ncontentSearchIndex : " + JsonUtils.toJson(apply.contentSearchIndex), "loadFeadInner");

        msg( isFM ? "handleCover"+ "feaCtrl.handleImageObj " + apply.handleImageObj + " feaFile " + apply.feaFile + " feadFile " + apply.feadFile : "handleContent", TAG);
        long count = loadFeaLib(apply.handleImageObj, apply.feaFile, isFM);
        msg( isFM ? "handleCover"+ " feaCtrl.handleImageObj " + apply.handleImageObj + " 载入特征库成功, 特征数" + count + ";索引装载:" + r : "handleContent", TAG);
        return count >= 0 && r;
    }


    protected void unLoad() {
        if (feaCtrl == null) {
            msg("unLoad失败, feaCtrl:" + feaCtrl, TAG);
            return;
        }

        // Resetting the id to 0 makes handleCover return noMatch and makes the next loadFea build
        // a fresh object.
        if (feaCtrl.handleImageObj > 0) {
            msg("feaCtrl unLoad", "unLoad");
            ImageHandle.nativeDestroyObj(feaCtrl.handleImageObj);
            feaCtrl.handleImageObj = 0;
            msg("feaCtrl unLoad", "unLoad");
        }
    }
    /**
     * Starts at 3, so the first online handleCover returns noMatch at once and resets it to 0.
     */
    public int localFengmianCount = 3;

    protected int handleCover(Mat copy, Mat resMat, long start1,boolean covFm) {
        // Online, a count above two skips the local search: count 3 is reset to 0 and noMatch is
        // returned without touching the native object. hanldeResult raises the count on scores
        // below 40.
        if(NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())) {
            if(localFengmianCount>2) {
                localFengmianCount=0;
                return  noMatch;
            }
        }
        DocImageLog.logPrint("handleCover"+covFm);
        if (feaCtrl == null) {
            msg("handleCover 失败, feaCtrl:" + feaCtrl, TAG);
            return  noMatch;
        }
        long l = System.currentTimeMillis();
        long handleImageObj = feaCtrl.handleImageObj;
        // The id must be positive here; -1 (never created) and 0 (unloaded) both give noMatch.
        if (handleImageObj <= 0) {
            msg("error objId", "handleChangeBook");
            return  noMatch;
        }
        msg(" nativeCheckImgForFea " + handleImageObj + "   " + resMat.getNativeObjAddr(), "handleCover");
        try {
            // Both Mats go in by native address, and covFm fills the last two flags; any exception
            // counts as noMatch.
            feaData = ImageHandle.nativeCheckImgForFea(handleImageObj, copy.getNativeObjAddr(), resMat.getNativeObjAddr(), false, true, covFm,covFm);
        } catch (Exception e) {
            return  noMatch;
        }
        msg(" not handle book : " + handleImageObj + " feaData " + feaData, "handleCover");
        // The time l, taken before extraction, is passed on so the log can split extraction time
        // from search time.
        return handleCoverPostGetFea(resMat, start1, l,covFm);
    }

    /**
     * Searches the features already extracted into the native object. Returns match only when the
     * hit is verified and scores above the store's cover score.
     */
    protected int handleCoverPostGetFea(Mat mat, long start1, long l,boolean isFm) {
        DocImageLog.logPrint("handleCoverPostGetFea"+isFm);
        long print = System.currentTimeMillis();
        long objId = feaCtrl.handleImageObj;

        if (objId <= 0) {
            msg("error tag:" + feaCtrl.tag, "handleCoverPostGetFea");
            return  noMatch;
        }

        msg("checkSearch ,obgId：..." + objId, "handleCoverPostGetFea");
        String fengmainByte = "fengmain.png";

        // The result holds pairs of index position and score, and the first pair is treated as the
        // best; rs.length / 2 is the candidate count in the log.
        int[] rs = ImageHandle.nativeCheckImg(objId,false,true, fengmainByte, isFm);
        msg("checkSearch ,rs =", "handleCoverPostGetFea");
        long tim = System.currentTimeMillis();
        if (rs != null && rs.length >= 2) {
            int position = rs[0];
            int score = rs[1];
            String pageName = "notFindBook";

            List<SearchBookResult.ResultsBean> resultsBeen = null;
            // A score of 0 or less keeps notFindBook and leaves the result list null.
            if (score > 0) {
                pageName = feaCtrl.searchIndex.getPageName(position);
                resultsBeen = traverse(rs, pageName, score);
            }
            long verify = System.currentTimeMillis();
            // Verification runs only for a found page; otherwise r is -1 and the check below
            // fails.
            long r = "notFindBook".equals(pageName) ? -1 : ImageHandle.nativeVerifyCheck(objId, 0);


            String content = "count:" + count + "order:1;" + "检测到匹配" + rs.length / 2 + "图片，是" + pageName+ "，匹配分数为:" + score + "分,是否可信:" + r + ";总耗时：" + (System.currentTimeMillis() - l) + " ms；" + "提取耗时：" + (print - l) + "ms;" + "搜索耗时：" + (tim - print) + "ms;"+"验证耗时:"+(verify - tim)+"ms;显示耗时:"+(System.currentTimeMillis()-verify)+"ms;"+"pre:" + (print - start1) + "ms";
            msg(content, "handleChangeBook");
            DocImageLog.logAnalysis(content);
            msg("r:" + r + ";score:" + score, "handleImage");
            // Both must hold: r is positive and the score is strictly above the cover score.
            if (r > 0 &&score > CoreServices.getStore().getCoverScore()) {
                return hanldeResult(mat, pageName, resultsBeen, start1, score);
            }
        } else {
            String content = "count:" + count + "order:" + feaCtrl+ ";未检测到图片，耗时：" + (System.currentTimeMillis() - l) + " ms";
            msg(content, "handleChangeBook");
            DocImageLog.logAnalysis(content);
        }
        log("fea" + feaData);
        return  noMatch;
    }

    /**
     * With more than one pair and a first score above the cover score, keeps every candidate
     * scoring more than that first score minus 9. Example, with a cover score under 50: rs
     * {4,50,7,45,2,40} gives a cut of 41, so positions 4 and 7 are kept and 2 is dropped.
     * Otherwise one entry for pageName is added when rs[1] beats the cover score, and the list is
     * empty when it does not.
     */
    List<SearchBookResult.ResultsBean> traverse(int[] rs, String pageName, int score) {
        List<SearchBookResult.ResultsBean> resultsBeen = new ArrayList<>();
        SearchBookResult.ResultsBean resultsBean;
        if (rs.length > 2 && rs[1] > CoreServices.getStore().getCoverScore()) {//多个结果
            for (int i = 0; i < rs.length; i++) {
                if (i % 2 == 0) {
                    int score1 = rs[i + 1];
                    int rank = 9;
                    if (score1 > rs[1] - rank) {
                        resultsBean = new SearchBookResult.ResultsBean();
                        resultsBean.setScore(score1);
                        resultsBean.setInfo(feaCtrl.searchIndex.getPageName(rs[i]));
                        resultsBeen.add(resultsBean);
                    }
                }
            }
        } else {//单个结果
            if (rs[1] > CoreServices.getStore().getCoverScore()) {
                resultsBean = new SearchBookResult.ResultsBean();
                resultsBean.setScore(score);
                resultsBean.setInfo(pageName);
                resultsBeen.add(resultsBean);
            }
        }
        return resultsBeen;
    }

    /**
     * The native version is fetched once and cached in imgLibVersion. The image path under
     * failFmImg is made unique by the current millisecond.
     */
    private void hanldeResultForFail(long start1, int score, final String fengmianBookName, String tag) {
        if (TextUtils.isEmpty(imgLibVersion)) {
            imgLibVersion = ImageHandle.nativeGetVersion();
        }
        final String savePath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()) + "failFmImg/" + System.currentTimeMillis() + ".jpg";

        com.lannezo.robot.utils.Log.d(TAG, "will update fail img to server ..." + fengmianBookName);
        CameraHelper.uploadCheckFailImage(savePath, score, tag, fengmianBookName,1.0f, LogManager.CheckMode.local_check_fengmian, imgLibVersion, start1);

    }

    /**
     * Marks the start of a camera check and resets the shared timer.
     */
    public static void start() {
        startTime = System.currentTimeMillis();
        DocImageLog.logFm("---------------->>>startCameraCheck");
    }

    public static void log(String s2) {
        DocImageLog.logFm( "post:" + (System.currentTimeMillis() - startTime) + "ms...||"+s2);
        startTime = System.currentTimeMillis();
    }

    protected long lastTime = 0;
    /**
     * preHandler may rewrite the page name first, and an empty name returns noMatch. Online, a
     * filler book under tag my returns noMatch, and scores below 40 are counted: counts 1 and 2
     * return normal, and the third returns noMatch and resets the count to 0. Offline, none of
     * these checks apply.
     */
    protected int hanldeResult(Mat mat, String pageName, List<SearchBookResult.ResultsBean> lastList, long start1, int score) {
        if(mSeriesBookFiller==null){
            mSeriesBookFiller=new SeriesBookFiller();
        }
        msg("hanldeResult done", "handleImage");
        if(preHandler!=null){
            pageName = preHandler.preHandleResult(pageName,start1,feaCtrl.tag);
        }

        if( TextUtils.isEmpty(pageName)){
            com.lannezo.robot.utils.Log.d(TAG, "last book 's name is null... maybe book is in filler ...");
            return  noMatch;
        }
        if(NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())) {
            // The tag is compared with FMMode.my.name(), that is, the string "my".
            if(mSeriesBookFiller.isFiller(pageName) && feaCtrl.tag.equals(FMMode.my.name())){
                localFengmianCount=0;
                return  noMatch;
            }
            if(score<40) {
                localFengmianCount++;
                if (localFengmianCount > 2) {
                    localFengmianCount=0;
                    return noMatch;
                }else{
                    return normal;
                }
            }
        }
        com.lannezo.robot.utils.Log.d(TAG, "bookName:" + pageName + ";lastTime:" + lastTime + " get tag " + feaCtrl.tag);
        log("post time for result ..." + (System.currentTimeMillis() - startTime ) + "ms...handleTime:"+(System.currentTimeMillis() - start1)+"ms;tag:"+feaCtrl.tag+";book:"+pageName);
        DocImageLog.logImg("type:checkFengmianLog"+ ";book:"+ pageName+";pageName:" + pageName+";score:"+score+ " get tag " + feaCtrl.tag );

        // With no cvResult the method still returns match, but nothing is reported, saved or
        // uploaded.
        if (cvResult != null) {
            log(" photo and upload this img .. this book is " + pageName);
            cvResult.handleResult(lastList);

            // The same tempImage path is overwritten on each hit before upload.
            final String savePath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()) + "tempImage";
            ImageHandle.saveImage(mat, savePath);
            if (TextUtils.isEmpty(imgLibVersion)) {
                imgLibVersion = ImageHandle.nativeGetVersion();
            }
            CameraHelper.uploadCheckSuccImage(savePath, score, pageName,0, LogManager.CheckMode.local_check_page, imgLibVersion, ImageHandle.HandleImageObj);

        }

        // Any reported match restarts the low-score count.
        localFengmianCount=0;
        return match;
    }

    private String createCfg(boolean isCover) {
        return ImageHandleCfg.print(isCover);
    }

    /**
     * Returns the feature count from the native load, or -1. A file that fails to load is deleted,
     * so later calls find it missing and also return -1.
     */
    protected long loadFeaLib(long objId, String feaFile, boolean covfm) {
        long rs = -1;
        File file = new File(feaFile);
        if (objId == 0) {
            msg("对象未创建。。。" + objId + ";path:" + feaFile, "loadFeaLib");
        } else if (!file.exists()) {
            msg("文件不存在：" + feaFile, "loadFeaLib");
        } else {
            try {
                rs = ImageHandle.nativeLoadFeatures(objId, feaFile, covfm);
            } catch (Exception e) {
                e.printStackTrace();
                msg("load fealib :" + feaFile + " fail ... will del file ...", "loadFeaLib");
                file.delete();
            }
        }
        return rs;
    }

    protected void msg(String content, String tag) {
        DocImageLog.logFm( tag + ":" + content);
    }

    /**
     * Holds one native match object and its inputs: feaFile for features, feadFile for the page
     * index, a cover index and a content index, and a tag compared with FMMode names.
     * handleImageObj is -1 until the object is created and 0 after unLoad.
     */
    public static class FeaCtrl {
        public PageIndexSearch searchIndex;
        public PageIndexSearch contentSearchIndex;
        public long handleImageObj;
        public String feaFile;
        public Context context;
        public String feadFile;
        public String tag;

        public FeaCtrl(){
            searchIndex = new PageIndexSearch();
            contentSearchIndex = new PageIndexSearch();
            handleImageObj = -1;
        }
    }

    /**
     * Only the list form is called in this class, once per reported match.
     */
    public interface CVResult {
        void handleResult(List<SearchBookResult.ResultsBean> result);
        void handleResult(String s);
    }

    public interface CVChangeResult {
        void handleResult(List<SearchBookResult.ResultsBean> result,double rate);
        void handleResult(String s,double rate);
    }

    public interface CVContentResult {
        void handleResult(PageSearcher pageSearch,Mat mat,Mat copy, boolean blStart);
    }

    public interface PreHandler {
        String preHandleResult(String s,long l,String tag);
    }

    public enum  FMMode {
        all, my, last
    }

}
