/*
 * Keeps a combined fea file and its fead index in step with the books stored on the device.
 * syncMyFMDB gathers book names from the server list and the book directory. On the runner
 * center's thread it then checks each name against the index prepared by checkMyFmIndex. For each
 * book whose fea files exist, the registered FeaHandleListioner appends that book's fea to
 * FENGMIAN_FEA. The index and the static handler are shared state: regFeaHandleTask must run first
 * or additions are only logged, and a book enters the index only when the handler's returned count
 * equals the index size plus one.
 */
package com.fenvonor.robot.app.biz;

import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.res.VersionFile;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.app.util.fea.BookFilePaths;
import com.fenvonor.robot.app.util.fea.FeaIndexFile;
import com.fenvonor.robot.phone.business.CartoonBookManager;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.FileUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DIYFmDbManager {
    private static final String TAG = "DIYFmDbManager";
    private static final boolean USE_DEL_MORE_BOOK_FOR_MYFMDB = false;
    private static final DIYFmDbManager instance = new DIYFmDbManager();
    public static String ALL_FM_FEA = "/sdcard/lannezo/fengmian/fm.fea";
    public static String ALL_FM_FEAD = "/sdcard/lannezo/fengmian/fm.fead";

    public static String FENGMIAN_FEA = "/sdcard/lannezo/fengmian/my_fm.fea";
    public static String FENGMIAN_FEAD = "/sdcard/lannezo/fengmian/my_fm.fead";
    /**
     * Static, so one handler serves the singleton. It is replaced by each regFeaHandleTask call.
     */
    private static FeaHandleListioner feaHandler;
    /**
     * Index of the combined file, loaded lazily and reloaded when its version is negative.
     */
    private FeaIndexFile indexFMSearch;//我的fea本版
    /**
     * Replaced for each book being added. It holds that book's own fead.
     */
    private FeaIndexFile fea2FMSearch;

    /**
     * addFeaToMyFMLocal checks these return values. handleFeaFile must return the new entry count,
     * and removeFeaFromFile must return the index it was asked to remove.
     */
    public interface FeaHandleListioner {
        void syncDIYOK(String book);

        long removeFeaFromFile(String feaPath, int feaIndex, String cause);

        long handleFeaFile(String feaPath, String fmFeaPath, int feaIndex);

    }


    public static DIYFmDbManager getInstance() {
        return instance;
    }

    private DIYFmDbManager() {
        DocDownloadLog.logBook("DIYFmDbManager is init......");
    }


    public static void regFeaHandleTask(FeaHandleListioner listioner) {
        feaHandler = listioner;
    }

    //同步白名单：绘本目录中的文件夹 ＋ 服务器下发的差量列表
    public void syncMyFMDB(List<VersionFile.VersionInfo> infoList) {
        // The HashSet drops names that appear both in the server list and on disk.
        final Set<String> set = new HashSet<>();
        if (null != infoList && infoList.size() > 0) {
            for (VersionFile.VersionInfo one : infoList) {
                set.add(one.getBook());
            }
        }

        List<String> nameList = FileUtil.listNames("/sdcard/lannezo/", true);
        // These two folder names are removed so they are not treated as books.
        nameList.remove("fengmian");
        nameList.remove("cartoonDataCacheDir");
        set.addAll(nameList);

        // The per-book work is posted so it runs on the runner center rather than the caller's
        // thread.
        ServiceLocator.getRunnerCenter().post(new Runnable() {
            @Override
            public void run() {
                syncAllLocalCartoonBookList(set);
            }
        });

    }

    final void syncAllLocalCartoonBookList(Set<String> allbooks) {
        log("syncAllLocalCartoonBookList ... begin sync list ... ");
        for (String book : allbooks) {
            syncSingleCartoonBook(book);
        }
    }


    public void syncSingleCartoonBook(String book) {
        syncSingleCartoonBookInner(book);
    }

    private Set<String> getOldBooks(Set<String> allbooks) {
        // Ensures the index is loaded before it is queried.
        checkMyFmIndex();
        return indexFMSearch.selectOld(allbooks);
    }

    private void log(String s) {
        Logger.debug(TAG, "" + s);
        DocDownloadLog.logDIYFM("" + s);
    }

    private void syncSingleCartoonBookInner(String book) {
        if (TextUtils.isEmpty(book)) {
            log("bookName is empty ...");
            return;
        }
        // Books already in the index, and empty names, are skipped, so repeated syncs add nothing
        // twice.
        checkMyFmIndex();
        if (indexFMSearch.contains(book)) {
            log("book has in my fmdb ... :" + book);
            return;
        }
        boolean isFeaExist = CartoonBookManager.isFeaFilesExist(book);
        if (isFeaExist) {
            addFeaToMyFMLocal(book);
        } else {
            log("book not in my local ... :" + book);
        }


    }

    private void delSingleCartoonBookInner(String bookName) {
    }

    private boolean checkMyFmIndex() {
        // Reloads when no index exists yet or the loaded one has a negative version. If loading
        // fails the file is recreated, and false is returned only when recreation also fails. The
        // callers here ignore the result.
        if (indexFMSearch == null || indexFMSearch.version < 0) {
            indexFMSearch = new FeaIndexFile();
            if (!indexFMSearch.load(FENGMIAN_FEAD)) {
                boolean b = indexFMSearch.recreate(FENGMIAN_FEAD);
                log("fm fead init error ... will del ....");
                if (!b) {
                    return b;
                }
            }
            log("fm init and get version:" + indexFMSearch.version);
        }
        return true;
    }

    private boolean addFeaToMyFMLocal(String book) {
        boolean b = false;
        log("fm db has no this book... will add fea to fm ...book:" + book);
        String fea = BookFilePaths.getInstance().getFeaPath(book);
        String fead = BookFilePaths.getInstance().getFeadPath(book);
        if (null != feaHandler) {
            fea2FMSearch = new FeaIndexFile();
            if (!fea2FMSearch.load(fead)) {
                log("diy book  fead init fail ... fead will del..." + fead);
            } else {
                // Position of this book's fea, taken from its own fead and passed to the handler.
                int feaIndex = fea2FMSearch.getFeaIndex();
                log("find fea index :" + feaIndex);
                long r = feaHandler.handleFeaFile(fea, FENGMIAN_FEA, feaIndex);

                // Example: with an index size of 10, r = 11 records the book. r = 13 gives pos 3,
                // so indexes 12, 11 and 10 are removed in turn, stopping at the first removal that
                // does not echo its index. r = 8 deletes both combined files.
                long feaSize = indexFMSearch.getSize();
                if (r > 0) {
                    if (r == feaSize + 1) {
                        b = indexFMSearch.add(book);
                        log("add book fea ok ...r:" + r + " ...feaIndex:" + feaIndex + " ...book:" + book);
                        feaHandler.syncDIYOK(book);
                    } else {
                        log("add book fea fail ... size not right ... feaSize:" + r + ";feadSize:" + feaSize);
                        long feaSizeFail = r;
                        long pos = feaSizeFail - feaSize;
                        if (pos > 0) {
                            for (int i = 1; i <= pos; i++) {
                                long retry = feaHandler.removeFeaFromFile(FENGMIAN_FEA, (int) feaSizeFail - i, null);
                                if (retry != feaSizeFail - i) {
                                    log("add fail ,then remove more fea fail ... i:" + i);
                                    break;
                                }
                            }
                        } else {
                            // The combined fea holds fewer entries than the index, so both files
                            // are deleted rather than trimmed.
                            FileUtil.deleteFile(FENGMIAN_FEA);
                            FileUtil.deleteFile(FENGMIAN_FEAD);
                            log("fm fea size is less ... will reset fengmian version ... ");
                        }
                    }
                } else {
                    log("add book fea fail...r:" + r + " ...feaIndex:" + feaIndex + " ...book:" + book);
                }
            }
        } else {
            log("feaHandler is null ... ");
        }
        return b;
    }

}
