/*
 * Sorts the book folders under /sdcard/storybot/ into a ready list and a not-ready list of names.
 * syncLocalResStatus clears both lists, lists the folder names, drops the two fixed non-book
 * folders and classifies each name with checkBookIsAlready. A book is ready when
 * CartoonBookManager reports it complete and every page's audio file exists on disk. The getters
 * return the live lists held by the singleton, so their contents change on the next sync.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.phone.business.CartoonBookManager;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity.PageInfo;
import com.fenvonor.robot.phone.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalResManager  {

    private final static LocalResManager instance = new LocalResManager();
    private  final static String TAG = LocalResManager.class.getSimpleName();

    /**
     * Names placed by the last sync; a name goes into at most one of the two lists.
     */
    private List<String> readyBookList;
    private List<String> unReadBookList;

    /**
     * Private so the eager static instance is the only one; both lists start empty until
     * syncLocalResStatus runs.
     */
    private   LocalResManager() {
        Logger.log(TAG, "LocalResManager is init......");
        readyListClear();
        unReadyListClear();
    }

    public  static LocalResManager getInstance() {
        return instance;
    }

    /**
     *    获取本地有的书籍列表
     */
    private  List<String> getLocalCartoonBookList() {
        // Each folder name under the storybot root is taken as a book name; the two fixed folders
        // are removed by name.
        List<String> list = FileUtil.listNames("/sdcard/storybot/",true);
        list.remove( "fengmian" );// 这2个是我们的固定文件夹.....
        list.remove("cartoonDataCacheDir");
        return list;
    }

    /**
     *  读取本地书籍的所有mp3文件路径
     */
    private List<String> getAudioListFromCartoonBook(String bookName) {
       // Always returns a non-null list: one path per page, or an empty list when the book fails
       // to load from the sdcard or has no page info.
       List<String> list = new ArrayList<String>();
        CartoonBookEntity book = CartoonBookManager.loadBookFromSdcard(bookName);
        if(book == null) {
            log("onClickOfflineCartoonBook ,bookName 's local etcb is null ...");
        }else {
            List<PageInfo> pageList = book.getPageInfo();
            if(pageList != null ) {
                for(PageInfo mPageInfo : pageList) {
                    String url = mPageInfo.getAudio();
                    url = CartoonBookManager.getLocalFilePath(url,bookName);
                    list.add(url);
                }
            }
        }
        return list;
    }

    /**
     *   检查是否一本完整的书
     */
    public boolean checkBookIsAlready(String bookName) {
       // Completeness from CartoonBookManager is checked first, so the per-file checks run only
       // for books it reports as complete.
       if(! CartoonBookManager.isBookComplete(bookName)) {
           return false;
       }else {
            List<String> dataList = this.getAudioListFromCartoonBook(bookName);
            // An empty audio list, including one from a book that failed to load, makes the book
            // not ready.
            if(dataList == null || dataList.size() <= 0) return false;
            else {
                // The first missing file ends the check with false, without testing the remaining
                // paths.
                for(String  url : dataList) {
                    boolean isHave = FileUtil.exists(url);
                    if(! isHave) return false;
                }
                return true;
            }
       }
    }

    /**
     *    扫描本地的内容
     */
    public void syncLocalResStatus() {
        // Clearing first means a folder removed from the sdcard disappears from both lists.
        readyListClear();
        unReadyListClear();
        List<String> bookList = getLocalCartoonBookList();
        if(bookList == null) {
           log("bookList is null ... ");
        }else {
            for (String bookName : bookList) {
                if(checkBookIsAlready(bookName)) {
                    addReadyList(bookName);
                }else {
                    addUnReadyList(bookName);
                }
            }
        }
    }

    public  List<String> getReadyList() {
        return readyBookList;
    }

    public  List<String> getUnReadyList() {
        return unReadBookList;
    }

    private void readyListClear() {
        if(readyBookList ==null) readyBookList = new ArrayList<String>();
        readyBookList.clear();
    }

    private void unReadyListClear() {
        if(unReadBookList ==null) unReadBookList = new ArrayList<String>();
        unReadBookList.clear();
    }

    /**
     * Removing the name from the other list keeps any name out of both lists at once.
     */
    private void addReadyList(String bookName) {
        if(readyBookList ==null) readyBookList = new ArrayList<String>();
        if(unReadBookList ==null) unReadBookList = new ArrayList<String>();
        readyBookList.add(bookName);
        unReadBookList.remove(bookName);
    }

    private void addUnReadyList(String bookName) {
        if(readyBookList ==null) readyBookList = new ArrayList<String>();
        if(unReadBookList ==null) unReadBookList = new ArrayList<String>();
        unReadBookList.add(bookName);
        readyBookList.remove(bookName);

    }

    /**
     * Sends each message both to Logger and to DocDownloadLog.logBook.
     */
    private  void  log(String message ) {
        Logger.log(TAG, "" + message);
        DocDownloadLog.logBook( "" +message);
    }
}
