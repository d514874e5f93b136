/*
 * Keeps a personal cover database (my_fm.fea features plus the my_fm.fead name index) in step with
 * the cartoon books known on disk and on the server. syncMyFMDB collects book names, then posts a
 * job that drops the in-memory index and syncs each name. For a book that is not listed yet and
 * has a local feature file, addFeaToMyFMLocal has the registered FeaHandleListioner write one
 * feature into my_fm.fea. It checks the new count against the index and only then records the
 * book. A handler must be registered through regFeaHandleTask first, or nothing is added.
 */
package com.lannezo.robot.sdk.app.biz;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.appbean.res.VersionFile;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.app.utils.cartoon.CartoonFeaManager;
import com.lannezo.robot.sdk.app.utils.cartoon.LocalFeaMapping;
import com.lannezo.robot.sdk.app.utils.cartoon.PageIndexSearch;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * [宝宝自己添加的封面，fm.fea + fm.fead文件管理]
 */
public class DIYFmDbManager {
    private static final String TAG = "DIYFmDbManager";
    private final static boolean USE_DEL_MORE_BOOK_FOR_MYFMDB = false;
    private static final DIYFmDbManager instance = new DIYFmDbManager();

    public final static String BASEFILEPATHFENGMIAN = CartoonBookManager.bookRoot + "/fengmian";//封面
    public final static String BASEFILEPATHEVEROBO = CartoonBookManager.bookRoot + "/";//绘本目录
    public static String ALL_FM_FEA = BASEFILEPATHFENGMIAN + "/fm.fea";
    public static String ALL_FM_FEAD = BASEFILEPATHFENGMIAN + "/fm.fead";
    /**
     * Feature file and matching name index for the covers kept here; the two must hold matching
     * entry counts, which addFeaToMyFMLocal checks after every write.
     */
    public static String FENGMIAN_FEA = BASEFILEPATHFENGMIAN + "/my_fm.fea";
    public static String FENGMIAN_FEAD = BASEFILEPATHFENGMIAN + "/my_fm.fead";

    /**
     * Static, so the last handler registered serves every call; while null, addFeaToMyFMLocal only
     * logs.
     */
    private static FeaHandleListioner feaHandler;

    /**
     * In-memory index of my_fm.fead, rebuilt by checkMyFmIndex whenever it is null or has no
     * selected version.
     */
    PageIndexSearch indexFMSearch;

    public static DIYFmDbManager getInstance() {
        return instance;
    }

    private DIYFmDbManager() {
        DocDownloadLog.logEmpty("DIYFmDbManager is init......");
    }

    public static void regFeaHandleTask(FeaHandleListioner h) {
        feaHandler = h;
    }


    /**
     * 更新DIY封面
     *   1.对比我自己添加的diy封面fmead文件中的封面个数与  读故事本地是不是一样
     *   2.如果不一样则增加不在我的封面中的fea
     *
     * @param versionInfos 远程服务器版本文件
     */
    public void syncMyFMDB(List<VersionFile.VersionInfo> versionInfos) {

        // A set, so a book found both in the server list and on disk is synced once.
        final Set<String> all_cartoon_books = new HashSet<String>();// 所有云端与本地的书的保存列表
        if (versionInfos != null) {
            for (VersionFile.VersionInfo versionInfo : versionInfos) {
                all_cartoon_books.add(versionInfo.getBook());
            }
        }
        // Every entry under the book root counts as a book, except the cover folder and the cache
        // folder removed below.
        List<String> myBooks = FileUtils.listFileNames(BASEFILEPATHEVEROBO, true);
        myBooks.remove("fengmian");
        myBooks.remove("cartoonDataCacheDir");
        all_cartoon_books.addAll(myBooks);

        Runnable job = new Runnable() {
            public void run() {
                // Clearing the index makes checkMyFmIndex reload it from my_fm.fead, which picks
                // up files deleted or rewritten since the last sync.
                indexFMSearch = null ;//先重置对象
                syncAllLocalCartoonBookList(all_cartoon_books);
            }
        };
        CoreServices.getPrimaryConfig().post(job);
    }

    /**
     * 将本地同步的图书名称写入自己封面数据库
     * @param bookList 图书名称
     */
    final void syncAllLocalCartoonBookList(final Set<String> bookList) {
        logDebug("syncAllLocalCartoonBookList ... begin sync list ... ");
        for (String bookName : bookList) {
            syncSingleCartoonBook(bookName);
        }
    }

    /**
     * 将单本图书同步到本地
     * @param bookName 图书名称
     */
    public void syncSingleCartoonBook(String bookName) {
        syncSingleCartoonBookInner(bookName);
    }


    private Set<String> getOldBooks(Set<String> bookList) {
        checkMyFmIndex();
        return indexFMSearch.getPagesExcluding(bookList);
    }

    private void logDebug(String msg) {
        Log.d(TAG, "" + msg);
        DocDownloadLog.logFm("" + msg);
    }


    private void syncSingleCartoonBookInner(String bookName) {
        if (TextUtils.isEmpty(bookName)) {
            logDebug("bookName is empty ...");
            return;
        }

        checkMyFmIndex();//检查索引
        File feadFile = new File(FENGMIAN_FEAD);
        // If the mapping file on disk already names the book, nothing is done, even if the
        // in-memory index lacks it.
        if (feadFile.exists()) {//如果feadFile存在
            LocalFeaMapping localFeaMapping = LocalFeaMapping.load(feadFile);//从feadFile中读取数据到local
            if (localFeaMapping != null //如果读取结果不为空且名字列表不为空
                    && localFeaMapping.getPageNames()!= null
                    && localFeaMapping.getPageNames().contains(bookName) ) {//如果名字里面包含有bookName
                logDebug("book has in my fmead ... :" + bookName);//说明feadFile存在，并且存在该绘本数据，则不做操作
                return;
            }
        }

        // A book already in the index is only logged, not added again.
        if (indexFMSearch.containsPage(bookName)) {//判断indexFMSearch中是否包含该绘本数据
            logDebug("book has in my fmdb ... :" + bookName);//提示数据库中包含该绘本数据
        } else {//否则
            if (!CartoonBookManager.isBookFeaExist(bookName)) {//判断图书特征文件是否存在
                logDebug("book not in my local ... :" + bookName);//如果本地未添加，不做操作
            } else {//如果存在，则将该指定绘本的特征数据合并到Diy数据库Fea
                addFeaToMyFMLocal(bookName);
            }
        }
    }


    private void delSingleCartoonBookInner(String bookName) {

    }



    private PageIndexSearch fea2FMSearch;

    /**
     * 得到最新版本号,如果没有则初始化
     */
    private boolean checkMyFmIndex() {
        // A loaded index with selectedIndex >= 0 is reused as is.
        if(indexFMSearch!=null && indexFMSearch.selectedIndex>=0){
            return true ;
        }
        boolean r = true ;
        indexFMSearch = new PageIndexSearch();
        // When my_fm.fead cannot be read, a fresh one is created; false comes back only if that
        // creation fails.
        if(!indexFMSearch.initFromPath(FENGMIAN_FEAD)){//查看自己diy封面feaHead文件是否存在，如果没有
            r = indexFMSearch.createAndInit(FENGMIAN_FEAD);//则创建文件
            logDebug("fm fead init error ... will del ....");//并增加提示信息
            if(!r){//创建不成功，返回
                return r;
            }
        }
        logDebug("fm init and get version:"+indexFMSearch.selectedIndex);
        return true;
    }


    /**
     * feature of books  add to Diy for fm.fea
     *
     * @param bookname book name
     * @return success
     */
    private boolean addFeaToMyFMLocal(String bookname) {
        boolean r = false;
        logDebug("fm db has no this book... will add fea to fm ...book:" + bookname);
        String feaPath = CartoonFeaManager.getInstance().getFeaturePath(bookname);
        String feadPath = CartoonFeaManager.getInstance().getMappingPath(bookname);
        if (feaHandler != null) {
            fea2FMSearch = new PageIndexSearch();
            if (!fea2FMSearch.initFromPath(feadPath)) {//initial error
                logDebug("diy book  fead init fail ... fead will del..." + feadPath);
                return r;
            }
            // Position of the book's cover entry in its own feature data; it is passed to
            // handleFeaFile as the position argument.
            int feaIndex = fea2FMSearch.findSpecialPageIndex();
            logDebug("find fea index :" + feaIndex +"   书本名字=="+bookname);
            long feaSize = feaHandler.handleFeaFile(feaPath, FENGMIAN_FEA, feaIndex);
            long feadSize = indexFMSearch.getPageCount();
            if (feaSize > 0) {
                // One new entry is expected, so the file count must equal the index count plus
                // one. For example, with 5 indexed pages a return of 6 adds the page and calls
                // syncDIYOK.
                if (feaSize != (1 + feadSize)) {
                    logDebug("add book fea fail ... size not right ... feaSize:"+feaSize + ";feadSize:"+feadSize);
                    // Too many entries: with feaSize 8 and feadSize 5, delTimes is 3 and positions
                    // 7, 6 and 5 are removed. Each removal must return the position it removed.
                    // The book is not recorded either way.
                    long delTimes = feaSize - feadSize;
                    if (delTimes > 0) {
                        for (int i = 1; i <= delTimes; i++) {//beyond size
                            long ii = feaSize - i;
                            long feaSussed = feaHandler.removeFeaFromFile(FENGMIAN_FEA,(int)ii,null);
                            if(feaSussed!=ii){
                                logDebug("add fail ,then remove more fea fail ..."+" i:"+i);
                                return r;
                            }
                        }
                    } else {//error data
                        // A count at or below the index count means the two files disagree. Both
                        // are deleted so that checkMyFmIndex creates them anew after the next
                        // syncMyFMDB clears the index.
                        FileUtils.deletePath(FENGMIAN_FEA);
                        FileUtils.deletePath(FENGMIAN_FEAD);
                        logDebug("fm fea size is less ... will reset fengmian version ... ");
                    }
                } else {
                    // The name is recorded only after the counts match, which keeps the feature
                    // file and the index aligned.
                    r = indexFMSearch.addPage(bookname);
                    logDebug("add book fea ok ..."+"r:"+feaSize +" ...feaIndex:"+feaIndex +" ...book:"+bookname);
                    feaHandler.syncDIYOK(bookname);//when diy book is already in  myfm.fea ,will resp this.
                }
            }else{
                logDebug("add book fea fail..." +"r:"+feaSize +" ...feaIndex:"+feaIndex +" ...book:"+bookname);
            }
        } else {
            logDebug("feaHandler is null ... ");
        }
        return r;
    }



    /**
     * Does the actual feature file work; its return values drive the count checks in
     * addFeaToMyFMLocal.
     */
    public interface FeaHandleListioner {
        /**
         * 写入本地特征列表
         * @param siFile source
         * @param diFile destination
         * @param insertPosi insert position
         * @return feature count after writing, not positive on failure
         */
        public long handleFeaFile(String siFile, String diFile, int insertPosi);

        /**
         * 移除本地特征列表
         */
        public long removeFeaFromFile(String feaFile, int delPosi, String bookName);

        /**
         * Called after a book's feature was written and its name recorded in the index.
         */
        public void syncDIYOK(String bookname);
    }


}
