/*
 * Manages one cartoon picture book through a single shared instance. Static helpers find, check
 * and delete book folders under one app storage root. loadBookFromSdcard reads a book's .etcb
 * description, decrypting it first when it verifies as encrypted, and attaches an optional
 * interaction file. The caller passes that entity to loadBook, which resets paging and indexes
 * interactions by page. Page and section lookups then turn media URLs into local paths, starting a
 * background download when a file is missing or too small. The static bookName set by
 * loadBookFromSdcard is the folder those lookups search, so loading from storage must come first.
 */
package com.lannezo.robot.sdk.phone.business;

import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CatoonBookPageInteraction;
import com.lannezo.robot.sdk.phone.core.BookTaskBase;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.GsonHelper;
import com.lannezo.robot.utils.CryptorFile;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartoonBookManager {
    private static CartoonBookManager instance = null;
    /**
     * Shared by all callers: each loadBookFromSdcard call sets it, and getCachedFile reads it to
     * pick the folder for media lookups.
     */
    private static String bookName = null;
    /**
     * Created at class load by the static block below with a single mkdir, so its parent folder
     * must already exist for that to succeed.
     */
    public final static String bookRoot=  ReadBookOption.getAppFilePathNoSeparator(CoreServices.getStore().getContext(),"lannezo_v32");

    private CartoonBookEntity bookEntity;
    /**
     * Zero-based index into the book's page list; loadBook sets it to 0.
     */
    private int pageIndex = -1;
    private int lastPageIndex = -1;
    /**
     * Maps a page index to that page's interaction; a later entry with the same page index
     * replaces an earlier one.
     */
    private Map<Integer, CatoonBookPageInteraction> interactionMap;
    private boolean interactionsLoaded = false;
    /**
     * Set to NO_INTERACTION each time interactions are indexed.
     */
    private InteractionState interactionState;

    static {
        File file = new File(bookRoot);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static CartoonBookManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new CartoonBookManager();
        return instance;
    }

    /**
     * Clears interactionsLoaded before indexing, so a book without interactions leaves it false,
     * while interactionMap and interactionState keep what a previous book left.
     */
    public void loadBook(CartoonBookEntity bookEntity) {
        this.bookEntity = bookEntity;
        pageIndex = 0;
        lastPageIndex = -1;
        interactionsLoaded = false;
        CartoonBookEntity.CatoonBookInteractionWrapper interactions = this.bookEntity.getInteractions();
        if (interactions != null) {
            indexInteractions(interactions);
        }
    }

    /**
     * Returns null when no root holds the book folder or when reading the .etcb throws; the
     * interaction file is attached only when the folder lists an entry named interaction.
     */
    public static CartoonBookEntity loadBookFromSdcard(String book) {
        CartoonBookEntity cartoonBookEntity = null;
        bookName = book;
        try {
            String bookDir = null;
            String[] list = null;
            Iterator<String> it = getBookRoots().iterator();
            // Stops at the first root whose book folder exists; running out of roots means the
            // book is absent.
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                bookDir = it.next() + "/" + book;
                File file = new File(bookDir);
                if (file != null && file.exists()) {
                    list = file.list();
                    break;
                }
            }
            for (String fileName : list) {
                if (TextUtils.equals(fileName, book + ".etcb")) {
                    try {
                        String key = CoreServices.getStore().getCryptKey();
                        // A positive verify result marks the file as encrypted: it is decrypted
                        // into the shared temp file and parsed from there, otherwise the .etcb is
                        // parsed directly as JSON.
                        if (CryptorFile.verify(CoreServices.getStore().getContext(), bookDir + "/" + fileName, key) > 0) {
                            CryptorFile.decrypt(CoreServices.getStore().getContext(), bookDir + "/" + fileName, CryptorFile.getTempFile(CoreServices.getStore().getContext()), key);
                            cartoonBookEntity = GsonHelper.fromJsonFile(CryptorFile.getTempFile(CoreServices.getStore().getContext()), CartoonBookEntity.class);
                        } else {
                            cartoonBookEntity = GsonHelper.fromJsonFile(bookDir + "/" + fileName, CartoonBookEntity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("CartoonBookManager", "loadDataFromSDcard...etcb is broken ..." + bookDir + "/" + fileName);
                        return null;
                    }
                }
            }
            // Runs after the .etcb loop, so the entity is parsed before interactions are attached;
            // the interaction file is read without any verify or decrypt step.
            for (String fileName : list) {
                if (fileName.equals("interaction")) {
                    cartoonBookEntity.setInteractions(GsonHelper.fromJsonFile(bookDir + "/interaction/interaction.etcb", CartoonBookEntity.CatoonBookInteractionWrapper.class));
                }
            }
            return cartoonBookEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return cartoonBookEntity;
        }
    }

    /**
     * Keys each interaction by its page index, then marks interactions as loaded with nothing in
     * progress.
     */
    private void indexInteractions(CartoonBookEntity.CatoonBookInteractionWrapper catoonBookInteractionWrapper) {
        interactionMap = new HashMap();
        Iterator<CatoonBookPageInteraction> it = catoonBookInteractionWrapper.getInteractions_desc().iterator();
        while (it.hasNext()) {
            CatoonBookPageInteraction next = it.next();
            interactionMap.put(next.getPageIndex(), next);
        }
        interactionsLoaded = true;
        interactionState = InteractionState.NO_INTERACTION;
    }

    /**
     * True only when the book folder lists all three of <book>.etcb, <book>.fea and <book>.fead;
     * for book "b1", a folder holding only b1.etcb and b1.fea gives false.
     */
    public static boolean isBookComplete(String book) {
        boolean hasFea;
        boolean hasFead;
        boolean hasEtcb;
        String[] list;
        long length;
        File file = new File(getBookPaths(book).get(0));
        File backupFile = null;
        // getBookPaths returns one path, so backupFile stays null here and only the primary folder
        // is checked.
        if (getBookPaths(book).size() > 1) {
            backupFile = new File(getBookPaths(book).get(1));
        }
        boolean feadFound = false;
        boolean etcbFound = false;
        boolean feaFound = false;
        try {
            // When the primary folder is missing or empty this returns false unless a non-empty
            // backup exists; a non-empty primary folder always passes.
            if ((file == null || !file.exists() || file.list() == null || file.list().length <= 0) ? !(backupFile == null || !backupFile.exists() || backupFile.list() == null || backupFile.list().length <= 0) : !(file != null && file.exists())) {
                return false;
            }
            if (file != null && file.exists()) {
                list = file.list();
                length = (long) file.list().length;
            } else {
                list = backupFile.list();
                length = (long) backupFile.list().length;
            }
            for (int i = 0; ((long) i) < length; i++) {
                String fileName = list[i];
                if (TextUtils.equals(fileName, book + ".etcb")) {
                    etcbFound = true;
                }
                if (TextUtils.equals(fileName, book + ".fea")) {
                    feaFound = true;
                }
                if (TextUtils.equals(fileName, book + ".fead")) {
                    feadFound = true;
                }
            }
            hasFea = feaFound;
            hasFead = feadFound;
            hasEtcb = etcbFound;
        } catch (Exception e) {
            e.printStackTrace();
            hasEtcb = false;
            hasFead = false;
            hasFea = false;
        }
        return hasEtcb && hasFea && hasFead;
    }

    /**
     * Needs only the .fea and .fead files; the backup folder is used only when the primary folder
     * does not exist, and both flags are logged before returning.
     */
    public static boolean isBookFeaExist(String book) {
        File file = new File(getBookPaths(book).get(0));
        File backupFile = null;
        if (getBookPaths(book).size() > 1) {
            backupFile = new File(getBookPaths(book).get(1));
        }
        boolean hasFea = false;
        boolean hasFead = false;
        try {
            String[] list = null;
            if (file != null && file.exists()) {
                if (file.list() != null && file.list().length > 0) {
                    list = file.list();
                }
            } else if (backupFile != null && backupFile.exists() && backupFile.list() != null && backupFile.list().length > 0) {
                list = backupFile.list();
            }
            if (list != null) {
                for (String fileName : list) {
                    if (TextUtils.equals(fileName, book + ".fea")) {
                        hasFea = true;
                    }
                    if (TextUtils.equals(fileName, book + ".fead")) {
                        hasFead = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DocDownloadLog.logBook("isBookFeaExist ... " + book + ";fea:" + hasFea + ";fead:" + hasFead);
        return hasFea && hasFead;
    }

    public static void deleteBook(String book) {
        deleteBookDirs(getBookPaths(book));
    }

    /**
     * Removes at most two levels below each folder: the files inside each child, then the child,
     * then the folder itself. A missing or empty folder is skipped.
     */
    public static void deleteBookDirs(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            for (String path : list) {
                File file = new File(path);
                if (file.exists() && file.list() != null && file.list().length > 0) {
                    for (String fileName : file.list()) {
                        File child = new File(file.getAbsolutePath() + File.separator + fileName);
                        File[] subFiles = child.listFiles();
                        if (subFiles != null) {
                            for (File subFile : subFiles) {
                                subFile.delete();
                            }
                        }
                        child.delete();
                        Log.d("CartoonBookManager", "deleteLocalBook: " + child.getAbsolutePath());
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new single-entry list holding bookRoot, which callers iterate as the set of search
     * roots.
     */
    public static List<String> getBookRoots() {
        ArrayList roots = new ArrayList();
        roots.add(bookRoot);
        return roots;
    }

    /**
     * Returns only the book folder under bookRoot, so callers that look at index 1 for a backup
     * path never find one.
     */
    public static List<String> getBookPaths(String book) {
        ArrayList paths = new ArrayList();
        paths.add(bookRoot + "/" + book);
        return paths;
    }

    /**
     * Compares against the last zero-based index; a book must be loaded, since bookEntity is
     * dereferenced.
     */
    public boolean isLastPage() {
        return this.pageIndex == this.bookEntity.getPageInfo().size() - 1;
    }

    public CartoonBookEntity getBookEntity() {
        return this.bookEntity;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageCount() {
        return this.bookEntity.getPageInfo().size();
    }

    /**
     * Resolves against the folder of the book last loaded from storage, through the static
     * bookName.
     */
    private String getCachedFile(String url) {
        return ensureCachedFile(url, bookName);
    }

    /**
     * A file over 50 bytes in a root's book folder counts as cached and its path is returned. A
     * smaller file is deleted and a download is started, and once the roots are exhausted the URL
     * itself is returned.
     */
    private static String ensureCachedFile(String url, String book) {
        String fileNameFromURL = CartoonBookEntity.getFileNameFromURL(url);
        Iterator<String> it = getBookRoots().iterator();
        while (it.hasNext()) {
            String path = it.next() + "/" + book + "/" + fileNameFromURL;
            File file = new File(path);
            if (file.exists() && file.length() > 50) {
                return path;
            }
            if (file.exists()) {
                file.delete();
            }
            downloadFile(url, book);
        }
        return url;
    }

    /**
     * On success the downloaded file is renamed within its own folder to the name derived from the
     * task's url, the same name ensureCachedFile looks for; failures are ignored.
     */
    private static void downloadFile(String fileUrl, String book) {
        BookTaskBase bookTaskBase = new BookTaskBase() {
            @Override
            public void taskOk(String tag, Object result) {
                moveDownloadedFile(tag, (File) result);
            }

            public void moveDownloadedFile(String tag, File file) {
                file.renameTo(new File(file.getParent() + "/" + CartoonBookEntity.getFileNameFromURL(url)));
            }

            @Override
            public void taskFail(String tag, int code, Object result) {
            }
        };
        bookTaskBase.name = book;
        bookTaskBase.url = fileUrl;
        CartoonManager.getInstance().downloadCartoon(fileUrl, bookTaskBase.name, bookTaskBase);
    }

    /**
     * Checks only that the file exists, with no size check and no download; returns an empty
     * string when no root holds it.
     */
    public static String findCachedFile(String url, String book) {
        Iterator<String> it = getBookRoots().iterator();
        while (it.hasNext()) {
            String bookDir = it.next() + "/" + book;
            String fileNameFromURL = CartoonBookEntity.getFileNameFromURL(url);
            if (new File(bookDir + "/" + fileNameFromURL).exists()) {
                return bookDir + "/" + fileNameFromURL;
            }
        }
        return "";
    }

    /**
     * Returns null for a book with no pages; otherwise the current page's audio goes through the
     * cache.
     */
    public String getCurrentAudioPath() {
        if (this.bookEntity.getPageInfo().size() != 0) {
            return getCachedFile(this.bookEntity.getPageInfo().get(this.pageIndex).getAudio());
        }
        return null;
    }

    /**
     * Seek position of the next page, or -1 on the last page; with 4 pages and pageIndex 3 it
     * returns -1.
     */
    public long getNextSeekTo() {
        if (this.pageIndex < this.bookEntity.getPageInfo().size() - 1) {
            return this.bookEntity.getPageInfo().get(this.pageIndex + 1).getSeekto();
        }
        return -1L;
    }

    public long getCurrentSeekTo() {
        return this.bookEntity.getPageInfo().get(this.pageIndex).getSeekto();
    }

    /**
     * Clamps into 0..pageCount-1: with 5 pages, 7 becomes 4 and -2 becomes 0. A book with no pages
     * ends at -1 because the upper clamp runs last.
     */
    public void setPageIndex(int index) {
        this.pageIndex = index;
        this.pageIndex = this.pageIndex < 0 ? 0 : this.pageIndex;
        this.pageIndex = this.pageIndex > getPageCount() - 1 ? getPageCount() - 1 : this.pageIndex;
    }

    /**
     * 3 gives 2, while 0 stays 0, since values below 1 come back unchanged.
     */
    public int getPreviousPage(int page) {
        return page < 1 ? page : page - 1;
    }

    /**
     * Pages are one-based here, so page 3 reads pageInfo index 2. Returns null for a negative
     * section, a page below 1, a page or section out of range, or a page without image sections;
     * otherwise returns the cached path of that section's read audio.
     */
    public String getReadAudioPath(int page, int section) {
        if (section >= 0) {
            if (page > 0) {
                if (this.bookEntity == null || this.bookEntity.getPageInfo() == null || this.bookEntity.getPageInfo().isEmpty() || page - 1 >= getBookEntity().getPageInfo().size()) {
                    return null;
                }
                if (this.bookEntity.getPageInfo().get(page - 1).getImg_section() == null || this.bookEntity.getPageInfo().get(page - 1).getImg_section().isEmpty()) {
                    return null;
                }
                if (page - 1 >= getBookEntity().getPageInfo().size() || section >= this.bookEntity.getPageInfo().get(page - 1).getImg_section().size()) {
                    return null;
                }
                return getCachedFile(this.bookEntity.getPageInfo().get(page - 1).getImg_section().get(section).readAudio);
            }
        }
        return null;
    }

    /**
     * Uses one-based pages like getReadAudioPath; a missing book, a page outside 1..page count, a
     * page without sections or a section past the end yields an empty string, and the text is
     * returned as stored, without caching.
     */
    public String getReadText(int page, int section) {
        if (this.bookEntity == null || this.bookEntity.getPageInfo() == null || this.bookEntity.getPageInfo().isEmpty() || page < 1 || page - 1 >= getBookEntity().getPageInfo().size() || this.bookEntity.getPageInfo().get(page - 1).getImg_section() == null || this.bookEntity.getPageInfo().get(page - 1).getImg_section().isEmpty() || section >= this.bookEntity.getPageInfo().get(page - 1).getImg_section().size()) {
            return "";
        }
        return this.bookEntity.getPageInfo().get(page - 1).getImg_section().get(section).readText;
    }
}
