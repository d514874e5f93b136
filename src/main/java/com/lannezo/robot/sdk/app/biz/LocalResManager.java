/*
 * Checks whether a cartoon book is ready to play offline. CartoonBookManager must report the book
 * complete, and every page audio named in its book data must exist on disk.
 * getAudioListFromCartoonBook supplies the cached audio paths that checkBookIsAlready tests. The
 * two book lists are only created and emptied by the constructor.
 */
package com.lannezo.robot.sdk.app.biz;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class LocalResManager {
    private final static String TAG = LocalResManager.class.getSimpleName();
    private final static LocalResManager instance = new LocalResManager();
    private List<String> readyBookList;
    private List<String> unReadBookList;

    public static LocalResManager getInstance() {
        return instance;
    }

    private LocalResManager() {
        Log.d(TAG, "LocalResManager is init......");
        readyListClear();
        unReadyListClear();
    }

    /**
     * 获取绘本音频文件列表，遍历绘本中每一页的音频，非空则加入List
     *
     * @param bookName 书名
     */
    private List<String> getAudioListFromCartoonBook(String bookName) {
        // An empty list is returned when the book data cannot be loaded, which checkBookIsAlready
        // treats as not ready.
        List<String> audioFiles = new ArrayList<>();
        CartoonBookEntity book = CartoonBookManager.loadBookFromSdcard(bookName);
        if (book == null) {
            logMessage("onClickOfflineCartoonBook ,bookName 's local etcb is null ...");
            return audioFiles;
        }
        //遍历绘本中每一页的音频，非空则加入List
        List<CartoonBookEntity.PageInfo> pageInfos = book.getPageInfo();
        if (pageInfos != null) {
            for (CartoonBookEntity.PageInfo page : pageInfos) {
                if (!TextUtils.isEmpty(page.getAudio())) {
                    // Pages without audio are skipped; the others are mapped to their cached file
                    // path for this book.
                    audioFiles.add(CartoonBookManager.findCachedFile(page.getAudio(), bookName));
                }
            }
        }
        return audioFiles;
    }

    /**
     * 判断绘本资源是否存在
     *
     * @param bookName 书名
     */
    public boolean checkBookIsAlready(String bookName) {
        boolean isHaveFile = CartoonBookManager.isBookComplete(bookName);
        if (!isHaveFile) {
            return false;
        }
        Log.d(TAG, "getAudioListFromCartoonBook...start ");
        //获取绘本音频文件列表
        List<String> audioFiles = getAudioListFromCartoonBook(bookName);
        // A book with no page audio counts as not ready, and the loop stops at the first missing
        // file. For example, three paths with the second one missing returns false after two
        // checks.
        if (audioFiles != null && audioFiles.size() > 0) {
            for (String audioFile : audioFiles) {
                logMessage(audioFile);//打印日志
                boolean fileExists = FileUtils.fileExists(audioFile);//判断文件是否存在
                if (fileExists == false) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Creates the list on first use, then empties it.
     */
    private void readyListClear() {
        if (readyBookList == null) {
            readyBookList = new ArrayList<>();
        }
        readyBookList.clear();
    }

    private void unReadyListClear() {
        if (unReadBookList == null) {
            unReadBookList = new ArrayList<>();
        }
        unReadBookList.clear();
    }


    /**
     * Writes to both logcat and DocDownloadLog.
     */
    private void logMessage(String msg) {
        Log.d(TAG, "" + msg);
        DocDownloadLog.logEmpty("" + msg);
    }
}
