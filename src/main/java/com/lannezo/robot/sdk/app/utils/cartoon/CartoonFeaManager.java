/*
 * Holds, as a process-wide singleton, the lookup state used to match pages of a picture book
 * against feature data. Two JSON name lists loaded through loadMapping turn numeric ids into
 * names: the file mapping names books, falling back to a built-in list, and the local mapping
 * names pages of the current book. indexBook then builds per-book maps from page number to page
 * info, from page name to page number, the set of solid-color page names and, optionally, page
 * similarity sets, which the lookup methods and isSamePage read. setBookName should come before
 * indexBook, since each indexed page takes the current book name.
 */
package com.lannezo.robot.sdk.app.utils.cartoon;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageInfo;
import com.lannezo.robot.utils.Log;
import com.lannezo.robot.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CartoonFeaManager {

    private final static String LOG_TAG = CartoonFeaManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads; getInstance returns it, so all callers share the maps
     * and mappings below.
     */
    private static CartoonFeaManager instance = new CartoonFeaManager();
    private HashMap<String, String> stringCache = new HashMap<String, String>();

    /**
     * Fallback book names indexed by book number, used by getBookNameById only when the file
     * mapping has no entry at that number.
     */
    private String[] innerBookNames = {
            "阿利的红斗篷",
            "boxer_and_the_fish",
            "爸爸去上班",
            "迟到大王",
            "彩虹色的花",
            "chicken_licken",
            "cook,pot,cook!",
            "dick_and_his_cat",
            "大脚丫跳芭蕾",
            "动物绝对不应该穿衣服",
            "当我想睡的时候",
            "风到哪里去了",
            "get_the_rabbit!",
            "好安静的蟋蟀",
            "獾的礼物",
            "和甘伯伯去游河",
            "画了一匹蓝马的画家",
            "好想马上见到你",
            "I_will_get_you",
            "lots_of_nuts",
            "驴小弟变石头",
            "魔法亲亲",
            "母鸡萝丝去散步",
            "妈妈买绿豆",
            "你睡不着吗",
            "你喜欢",
            "那只深蓝色的鸟是我爸爸",
            "跑跑镇",
            "rabbit_and_the_run",
            "right_for_me",
            "run,run!",
            "生活微百科记事情",
            "生活微百科上厕所",
            "生活微百科做梦",
            "山姆和大卫去挖洞",
            "神奇变身水",
            "是谁嗯嗯在我的头上",
            "三只小猪的真实故事",
            "the_big_carrot",
            "逃家小兔",
            "the_king_and_his_wish",
            "小黑鸟",
            "小蜡笔大罢工",
            "小羊和蝴蝶",
            "小猪变形记",
            "一寸虫",
            "一园青菜成了精",
            "夜莺"
    };

    /**
     * Names of pages flagged solid-color in the last indexed book; rebuilt by indexBook.
     */
    private Set<String> solidColorPages;

    /**
     * Page name to page number, and page number to page info, are both filled from the same
     * entries in indexBook.
     */
    private Map<String, Integer> indexByName;
    private Map<Integer, ImageInfo.PageInfo> pageInfoByIndex;
    /**
     * Each page's set of pages that count as the same page; filled only when useSimilar is true,
     * otherwise isSamePage compares names.
     */
    private Map<ImageInfo.PageInfo, Set<ImageInfo.PageInfo>> similarPages;

    private String bookName;
    private boolean useSimilar = false;

    /**
     * localMapping maps page ids to page names of the current book, and fileMapping maps book ids
     * to book names; loadMapping replaces one or the other depending on its flag.
     */
    private LocalFeaMapping localMapping;
    private LocalFeaMapping fileMapping;

    public static CartoonFeaManager getInstance() {
        if (null == instance) {
            instance = new CartoonFeaManager();
        }

        return instance;
    }

    public String getFeaturePath(String bookPath) {
        return CartoonManager.getFeatureFilePath(bookPath);
    }

    public String getMappingPath(String bookPath) {
        return CartoonManager.getFeatureMappingFilePath(bookPath);
    }

    /**
     * Resolves a book number in two steps: the file mapping's list wins when it has an entry at
     * that index, otherwise the built-in list is used. For example, with no file mapping, bookNo 2
     * yields innerBookNames[2]; a negative number, or one past the end of both lists, yields the
     * empty string and never null.
     */
    public String getBookNameById(int bookNo) {
        String bookName = "";

        if (fileMapping != null && fileMapping.getPageNames() != null && fileMapping.getPageNames().size() > 0) {
            Log.d(LOG_TAG, "getBookNameFromBookId , bookNo:" + bookNo + " ... use fm.fead ..." + fileMapping);
            int size = fileMapping.getPageNames().size();
            if (bookNo >= 0 && bookNo < size) {
                return fileMapping.getPageNames().get(bookNo);
            }
        }

        if (innerBookNames != null && bookNo >= 0 && bookNo < innerBookNames.length) {
            Log.d(LOG_TAG, "getBookNameFromBookId ,use inner feafmLibs ...");
            bookName = innerBookNames[bookNo];
        }

        return bookName;
    }

    /**
     * loadMapping
     *
     * @param mappingFilePath path of the mapping file
     * @param ifFile if true loadMapping for FileMapping  otherwise loadMapping for localMapping
     * @return true if the loaded mapping holds at least one page
     */
    public boolean loadMapping(String mappingFilePath, boolean ifFile) {

        boolean mappingLoaded = true;

        // A missing file leaves the current mapping field untouched and just reports false.
        File file = new File(mappingFilePath);
        if (!file.exists()) {
            Log.e(LOG_TAG, "mappingfile is not exists:" + mappingFilePath);
            mappingLoaded = false;
        } else {
            if (ifFile) {
                //fileMapping
                try {
                    // load returns null for a missing file, so an exception that reaches this
                    // catch comes from reading or parsing; the unreadable file is deleted and the
                    // field cleared, so the next call finds no file.
                    fileMapping = LocalFeaMapping.load(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(LOG_TAG, "fm fead file broken . will delete ..." + mappingFilePath);
                    fileMapping = null;
                    file.delete();
                }

                // A mapping that parsed but holds no page names still counts as not loaded,
                // although the file is kept and the field keeps the empty mapping.
                if (fileMapping == null || fileMapping.getPageNames() == null || fileMapping.getPageNames().size() <= 0) {
                    mappingLoaded = false;
                }
            } else {
                //localMapping
                try {
                    localMapping = LocalFeaMapping.load(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(LOG_TAG, "fead file broken . will delete ..." + mappingFilePath);
                    localMapping = null;
                    file.delete();
                }

                if (localMapping == null || localMapping.getPageNames() == null || localMapping.getPageNames().size() <= 0) {
                    mappingLoaded = false;
                }
            }
        }

        return mappingLoaded;
    }

    /**
     * Looks up a page name by position in the local mapping and returns null when no local mapping
     * is loaded or noID is outside 0..size-1. getPageNames never returns null, so its size can be
     * read directly.
     */
    public String getNameFromMapping(int noID) { // 获取featurefead下面的page名称

        String name = null;
        if (localMapping != null) {
            if (noID < 0) {
                Log.d(LOG_TAG, "getNameFromMapping:noID is small ...." + noID);
            } else if (noID >= localMapping.getPageNames().size()) {
                Log.d(LOG_TAG, "getNameFromMapping:noID is large ....:" + noID + "; size:" + localMapping.getPageNames().size());
            } else {
                name = localMapping.getPageNames().get(noID);
                Log.d(LOG_TAG, "getNameFromMapping:noID:" + noID + ",name:" + name);
            }

        } else {
            Log.e(LOG_TAG, "localFeaMapping is null!!!!");
        }
        return name;
    }

    /**
     * Rebuilds all per-book indexes from the book's page list. A null or empty page list returns
     * early and leaves the previous book's indexes in place.
     */
    public void indexBook(CartoonBookEntity book) {
        List<CartoonBookEntity.PBPInfo> pbpInfos = book.getPagebypage();
        if (null != pbpInfos && pbpInfos.size() > 0) {

            if (useSimilar) {
                if (null == similarPages) {
                    similarPages = new HashMap<>();
                } else {
                    similarPages.clear();
                }
            }

            if (null == pageInfoByIndex) {
                pageInfoByIndex = new HashMap<>();
            } else {
                pageInfoByIndex.clear();
            }

            if (null == indexByName) {
                indexByName = new HashMap<>();
            } else {
                indexByName.clear();
            }

            if (null == solidColorPages) {
                solidColorPages = new HashSet<>();
            } else {
                solidColorPages.clear();
            }

            for (CartoonBookEntity.PBPInfo info : pbpInfos) {
                // Each page entry is rewritten through Utils.addBookId with this book's id before
                // its page info is read, and it is stamped with the name set by setBookName.
                info.setBypage(Utils.addBookId(book.getBookId(), info.bypage));
                info.setBookName(bookName);
                ImageInfo.PageInfo pageInfo = info.getByPage();
                // Entries without page info are skipped entirely, so they appear in no index.
                if (null != pageInfo) {

                    if (info.isSolidColor()) {
                        solidColorPages.add(pageInfo.getPageName());
                    }

                    // A repeated page number or page name overwrites the earlier entry, so the
                    // last one in list order wins.
                    pageInfoByIndex.put(info.getPage(), pageInfo);
                    indexByName.put(pageInfo.getPageName(), info.getPage());

                    if (useSimilar) {
                        similarPages.put(pageInfo, info.getSimilar());
                    }
                }
            }
        }
    }

    /**
     * Returns the page info stored under page number index, or null. The range check uses the
     * number of indexed pages, so with pages 0..4 indexed, index 5 returns null without a map
     * lookup.
     */
    public ImageInfo.PageInfo getPageInfoByIndex(int index) {

        ImageInfo.PageInfo info = null;
        if (pageInfoByIndex != null) {
            Log.d(LOG_TAG, "indexForIndex:" + pageInfoByIndex + ";page:" + index);
            if (index >= 0 && index < pageInfoByIndex.size()) {
                info = pageInfoByIndex.get(index);
            }
        }
        return info;
    }

    /**
     * Returns the page number for a page name, or -1 for an empty name, for a name that was not
     * indexed, or before any book has been indexed.
     */
    public int getIndexByName(String pageInfo) {

        int index = -1;
        if (!TextUtils.isEmpty(pageInfo) && indexByName != null) {
            Log.d(LOG_TAG, "indexForName:" + indexByName + ";pageInfo:" + pageInfo);
            Log.d(LOG_TAG, "get:" + indexByName.get(pageInfo));
            if (indexByName.get(pageInfo) != null) {
                index = indexByName.get(pageInfo);
            }
        }

        return index;
    }

    /**
     * Decides by similarity set when p1 has one, by testing whether p2 is in that set. Otherwise a
     * null on either side gives false, and two non-null pages match when their page names are
     * equal.
     */
    public boolean isSamePage(ImageInfo.PageInfo p1, ImageInfo.PageInfo p2) {

        boolean isSame = false;
        if (similarPages != null && similarPages.get(p1) != null) {
            isSame = similarPages.get(p1).contains(p2);
        } else if (p1 == null || p2 == null) {
            Log.e(PageSearcher.class.getSimpleName(), "p1 or p2 is null...." + p1 + p2);
        } else {
            isSame = p1.getPageName().equals(p2.getPageName());
            Log.d(LOG_TAG, "isSamePage:" + isSame);
        }

        return isSame;
    }

    /**
     * False before any book has been indexed.
     */
    public boolean isSolidColorPage(String pageName) {
        return solidColorPages != null ? solidColorPages.contains(pageName) : false;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * For a cover, builds a new ImageInfo keyed by the book name alone, holding a single page with
     * type 1, number 1 and content "r". For other pages, noID is turned into a name through the
     * local mapping and the key becomes bookName/imageName; an id with no name gives null, so
     * callers must check the result.
     */
    public ImageInfo createImageInfo(String bookName, int noID, boolean isCover) {
        ImageInfo imageInfo;
        if (isCover) {
            imageInfo = new ImageInfo(bookName);
            imageInfo.setCartoonName(bookName);
            ImageInfo.PageInfo pageInfo = new ImageInfo.PageInfo();
            pageInfo.setBookName(bookName);
            pageInfo.setPageType(1);
            pageInfo.setPageNum(1);
            pageInfo.setPageContent("r");
            imageInfo.setPageInfo(pageInfo);
        } else {
            String imageName = getNameFromMapping(noID);
            if (imageName == null) {
                imageInfo = null;
                Log.e(LOG_TAG, "image name is null ......");
            } else {
                Log.d(LOG_TAG, "getLocalPageInfo imageName:" + imageName);
                imageInfo = new ImageInfo(bookName + "/" + imageName);
            }
        }
        return imageInfo;
    }

}
