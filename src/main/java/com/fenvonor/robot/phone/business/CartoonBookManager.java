/*
 * Holds the one shared picture book being read and tracks which page is current, alongside static
 * helpers for the book folders under external storage. loadBookFromSdcard parses a book folder and
 * records it as the current book path. setBook then installs the parsed book and resets the page
 * to 0. The path getters resolve each page's picture and audio against that recorded folder,
 * falling back to the remote address when no usable local copy exists. Page moves are clamped to
 * the book's page range, seek offsets for neighbouring pages are -1 past either end, and a running
 * play-time total is kept for the caller.
 */
package com.fenvonor.robot.phone.business;

import android.os.Environment;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.business.data.catoonbook.CatoonBookPageInteraction;
import com.fenvonor.robot.phone.util.JsonParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CartoonBookManager{
    private static CartoonBookManager instance = null;
    /**
     * Root folder that holds one subfolder per book id; every book path below is built from it
     * with "/" separators.
     */
    private static final String bookRootPath = Environment.getExternalStorageDirectory().getPath() + "/bookdata";
    private CartoonBookEntity book;
    /**
     * Zero-based index into the book's page list; -1 until a book is set.
     */
    private int currentPageIndex = -1;
    private Map<Integer, CatoonBookPageInteraction> interactionMap;
    private boolean interactionsLoaded = false;
    private int playTotalTime = 0;
    /**
     * Set to -1 when a book is installed and to 0 whenever the page actually moves or is reset.
     */
    private int pageSwitchFlag = -1;
    private InteractionState interactionState;

    /**
     * Static so that loadBookFromSdcard, itself static, can record the folder that resolvePath
     * later uses for every instance call; it is null before any load.
     */
    private static String currentBookPath = null;
    private int pendingIndex = -1;

    public void addPlayTime(int currentDuration) {
        // A duration of -1 adds nothing; any other value, including other negatives, is added as
        // it is.
        currentDuration = currentDuration == -1 ? 0 : currentDuration;
        playTotalTime += currentDuration;
        Logger.debug("CartoonBook", playTotalTime + "playTotalTime" + currentDuration + "currentDuration");
    }

    public void resetPlayTime(){
        playTotalTime = 0;
    }

    public int getPlayTime() {
        return playTotalTime;
    }

    static {
        // Runs once when the class loads; mkdir creates only the last folder level, and its result
        // is ignored.
        File txFile = new File(bookRootPath);
        if (!txFile.exists()) {
            txFile.mkdir();
        }
    }

    /**
     * Created on the first call, and the same instance is returned afterwards.
     */
    public static CartoonBookManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new CartoonBookManager();
        return instance;
    }

    public void resetPageIndex() {
        this.currentPageIndex = 0;
        pageSwitchFlag = 0;
    }

    /**
     * Resets the page to 0 and clears the interaction flag; the page map is rebuilt only when the
     * book carries interactions.
     */
    public void setBook(CartoonBookEntity book) {
        this.book = book;
        this.currentPageIndex = 0;
        pageSwitchFlag = -1;
        interactionsLoaded = false;

        CartoonBookEntity.CatoonBookInteractionWrapper interactions = this.book.getInteractions();
        if (interactions != null) {
            buildInteractionMap(interactions);
        }
    }

    public static CartoonBookEntity loadBookFromSdcard(String bookId) {
        CartoonBookEntity book = null;
        String bookDir = CartoonBookManager.getBookRootPath() + "/" + bookId;
        // The folder path is recorded even when it turns out not to exist, so later path
        // resolution uses it regardless.
        currentBookPath = bookDir;
        File f = new File(bookDir);
        if (f != null && f.exists()) {
            String fileList[] = f.list();
            // Every .etcb entry is parsed in list order, so when several exist the last one parsed
            // becomes the book; a parse failure returns null at once.
            for (String file : fileList) {
                if (file.endsWith(".etcb")) {
                    try {
                        book = JsonParser.fromJsonFile(bookDir + "/" + file, CartoonBookEntity.class);
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Logger.error("CartoonBookManager","loadDataFromSDcard...etcb is broken ..." + bookDir + "/" + file);
                        return null;
                    }
                }
            }
            for (String file : fileList) {
                // The interaction file is read from the fixed interaction/interaction.etcb path,
                // and only after a book was parsed.
                if (file.equals("interaction") && book != null) {
                    CartoonBookEntity.CatoonBookInteractionWrapper interactionWrapper = JsonParser.fromJsonFile(bookDir + "/interaction/interaction.etcb", CartoonBookEntity.CatoonBookInteractionWrapper.class);
                    book.setInteractions(interactionWrapper);
                }
            }
        }
        return book;
    }

    /**
     * Keyed by page index, so two entries for the same page leave only the later one.
     */
    private void buildInteractionMap(CartoonBookEntity.CatoonBookInteractionWrapper interactions) {
        interactionMap = new HashMap<>();
        for (CatoonBookPageInteraction interaction : interactions.getInteractions_desc()) {
            interactionMap.put(interaction.getPageIndex(), interaction);
        }
        interactionsLoaded = true;
        interactionState = InteractionState.NO_INTERACTION;
    }

    /**
     * True only when the book folder holds at least one file ending in each of .etcb, .fea and
     * .fead; a missing folder gives false. A name ending in .fead does not pass the .fea test, so
     * both kinds of file are needed.
     */
    public static boolean isBookComplete(String bookId) {
        boolean hasEtcb = false;
        boolean hasFea = false;
        boolean hasFead = false;
        File f = new File(getBookDirPath(bookId));
        if (f.exists()) {
            String files[] = f.list();
            for (String file : files) {
                if (file.endsWith(".etcb")) {
                    hasEtcb = true;
                }
            }
        }

        if (f.exists()) {
            String files[] = f.list();
            for (String file : files) {
                if (file.endsWith(".fea")) {
                    hasFea = true;
                }
            }
        }

        if (f.exists()) {
            String files[] = f.list();
            for (String file : files) {
                if (file.endsWith(".fead")) {
                    hasFead = true;
                }
            }
        }

        return hasEtcb && hasFea && hasFead;
    }


    /**
     * Same .fea and .fead test as isBookComplete without the .etcb part, logging both results.
     */
    public static boolean isFeaFilesExist(String bookId){
        File f = new File(getBookDirPath(bookId));
        boolean hasFea = false;
        boolean hasFead = false;
        if (f.exists()) {
            String files[] = f.list();
            for (String file : files) {
                if (file.endsWith(".fea")) {
                    hasFea = true;
                }
            }
        }

        if (f.exists()) {
            String files[] = f.list();
            for (String file : files) {
                if (file.endsWith(".fead")) {
                    hasFead = true;
                }
            }
        }

        DocDownloadLog.logDIYBook("isBookFeaExist ... "+bookId+";fea:"+hasFea+";fead:"+hasFead);
        return hasFea && hasFead;
    }


    /**
     * Deletes each direct entry of the book folder, then the folder itself; a missing folder is a
     * no-op.
     */
    public static void deleteLocalBook(String bookId) {
        File dir = new File(getBookDirPath(bookId));
        if (dir.exists()) {
            for (String file : dir.list()) {
                File f1 = new File(dir.getAbsolutePath() + File.separator + file);
                f1.delete();
                Logger.debug("CartoonBookManager", "deleteLocalBook: " + f1.getAbsolutePath());
            }
            dir.delete();
        }
    }

    public static String getBookRootPath() {
        return bookRootPath;
    }

    public static String getBookDirPath(String bookId) {
        return bookRootPath + "/" + bookId;
    }

    /**
     * Stays on the last page instead of moving past it, and only a real move clears the switch
     * flag.
     */
    public synchronized void nextPage() {
        if (this.currentPageIndex < this.book.getPageInfo().size() - 1) {
            this.currentPageIndex++;
            pageSwitchFlag = 0;
        }
    }

    public synchronized void previousPage() {
        if (this.currentPageIndex > 0) {
            this.currentPageIndex--;
            pageSwitchFlag = 0;
        }
    }

    public boolean isLastPage() {
        return currentPageIndex == book.getPageInfo().size() - 1;
    }

    public boolean isFirstPage() {
        return currentPageIndex == 0;
    }

    public CartoonBookEntity getBook() {
        return this.book;
    }

    public int getCurrentPageIndex() {
        return this.currentPageIndex;
    }

    public int getPageCount() {
        return book.getPageInfo().size();
    }

    public String getCurrentPicPath() {
        return resolvePath(this.book.getPageInfo().get(this.currentPageIndex).getPic());
    }

    public String getLength(){
        return book.getPageInfo().get(this.currentPageIndex).getLength() + "";
    }


    /**
     * Resolves against the folder recorded by the latest loadBookFromSdcard call, not against the
     * installed book.
     */
    private String resolvePath(String path) {
        String filePath = resolveLocalFile(path, currentBookPath);
        return filePath;
    }

    // Prefer the downloaded copy when it exists and is not a stub; otherwise keep the remote path
    private static String resolveLocalFile(String path, String prefix) {
        // The local name is what CartoonBookEntity.getFileNameFromURL derives, placed under the
        // book folder; a file of 50 bytes or fewer counts as absent, so a 40-byte file yields the
        // original path.
        String ret = prefix + "/" + CartoonBookEntity.getFileNameFromURL(path);
        File f = new File(ret);
        if (f.exists() && f.length() > 50) {
            return ret;
        }
        return path;
    }

    /**
     * Builds the same local path as resolveLocalFile, but for any book id and without checking
     * that the file exists.
     */
    public static String getLocalFilePath(String path, String srcId) {
        String prefix = CartoonBookManager.getBookRootPath() + "/" + srcId;
        String ret = prefix + "/" + CartoonBookEntity.getFileNameFromURL(path);
        return ret;
    }

    public String getCurrentAudioPath() {
        // An empty page list gives null rather than an index error.
        if (book.getPageInfo().size() == 0){
            return null;
        }
        return resolvePath(this.book.getPageInfo().get(this.currentPageIndex).getAudio());
    }

    public String getAudioUrl(int index) {
        return this.book.getPageInfo().get(index).getAudio();
    }

    public String getPageText(){
        return this.book.getPageInfo().get(this.currentPageIndex).getText();
    }

    /**
     * Start offset of the following page, or -1 on the last page; seekAndPlay treats a negative
     * offset as nothing to do.
     */
    public long getNextSeekTo() {
        if (currentPageIndex < book.getPageInfo().size() - 1) {
            return this.book.getPageInfo().get(currentPageIndex + 1).getSeekto();
        }
        return -1;
    }

    public long getCurrentSeekTo() {
        return this.book.getPageInfo().get(currentPageIndex).getSeekto();
    }

    /**
     * Offset of the previous page, or -1 on the first page.
     */
    public long getPreviousSeekTo() {
        if (currentPageIndex > 0) {
            return this.book.getPageInfo().get(currentPageIndex - 1).getSeekto();
        }
        return -1;
    }

    /**
     * Clamps into the page range: with 5 pages, 9 becomes 4 and -3 becomes 0; with no pages the
     * result is -1.
     */
    public void setPageIndex(int pageIndex) {
        this.currentPageIndex = pageIndex;
        this.currentPageIndex = this.currentPageIndex < 0 ? 0 : this.currentPageIndex;
        this.currentPageIndex = this.currentPageIndex > getPageCount() - 1 ? getPageCount() - 1 : this.currentPageIndex;
    }
}
