/*
 * Manages one name mapping file as an editable index. initFromPath or createAndInit loads the file
 * and remembers its path; after that, pages can be looked up by position or name, added, removed
 * or filtered. Each add or remove edits the loaded list and then rewrites the whole file at the
 * remembered path. pageNameCache is filled lazily from the mapping's live list, so it sees the
 * same additions and removals. The methods that do not null-check mapping expect a successful init
 * first.
 */
package com.lannezo.robot.sdk.app.utils.cartoon;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PageIndexSearch {
    private LocalFeaMapping mapping;
    private List<String> pageNameCache;
    private String mappingPath;
    /**
     * coverIndex and nameIndex hold the last match found by findSpecialPageIndex and indexOfPage;
     * both start at 0.
     */
    int coverIndex;
    int nameIndex;
    public int selectedIndex;

    /**
     * Returns true once the file exists and parses to a mapping, and the do/while(false) lets each
     * failed check break straight to the return. A file that throws while loading is deleted. An
     * empty path or a missing file leaves the earlier mapping and path in place.
     */
    public boolean initFromPath(String mappingFilePath) {

        Log.d("IndexSearchv", "path:" + mappingFilePath);

        boolean inited = false;
        do {
            if (TextUtils.isEmpty(mappingFilePath)) {
                break;
            }

            File tmpFile = new File(mappingFilePath);
            if (!tmpFile.exists()) {
                DocDownloadLog.logEmpty("fead is not exists ... " + mappingFilePath);
                break;
            }

            try {
                mapping = LocalFeaMapping.load(tmpFile);
                if (mapping == null || mapping.getPageNames() == null || mapping.getPageNames().size() < 0) {
                    DocDownloadLog.logEmpty("del file in IndexSearch->init ... mapping not right:" + mapping + ";... path:" + mappingFilePath);
                    break;
                }

                mappingPath = mappingFilePath;
                inited = true;
            } catch (Exception e) {
                e.printStackTrace();
                tmpFile.delete();
                break;
            }
        } while (false);

        return inited;
    }

    /**
     * Overwrites the file at the path with an empty mapping and then loads it, so any names
     * already stored at that path are lost.
     */
    public boolean createAndInit(String mappingFilePath) {
        LocalFeaMapping.createEmptyFile(mappingFilePath);
        return initFromPath(mappingFilePath);
    }

    // mapping 为空或 id 越界时返回 notFindBook
    public String getPageName(int id) {
        Log.d("IndexSearchv", "mapping is :" + mapping);
        return mapping == null ? "notFindBook" : mapping.pageNames == null ? "notFindBook" : id < 0 ? "notFindBook" : id >= mapping.pageNames.size() ? "notFindBook" : mapping.pageNames.get(id);
    }

    /**
     * Zero when nothing is loaded.
     */
    public long getPageCount() {
        return mapping == null ? 0 : mapping.pageNames == null ? 0 : mapping.pageNames.size();
    }

    /**
     * With no loaded mapping and no cache this returns false instead of failing.
     */
    public boolean containsPage(String pageName) {

        if (pageNameCache == null) {
            if (mapping == null) {
                return false;
            }
            pageNameCache = mapping.getPageNames();
            return pageNameCache.contains(pageName);
        } else {
            return pageNameCache.contains(pageName);
        }
    }

    /**
     * Appends, so the new page gets an id equal to the old count: a name added to a three-name
     * list gets id 3. Returns whether rewriting the file succeeded, and the in-memory list keeps
     * the name even when saving fails.
     */
    public boolean addPage(String pageName) {
        if (pageNameCache == null) {
            pageNameCache = mapping.getPageNames();
        }
        mapping.getPageNames().add(pageName);

        File mappingFile = new File(mappingPath);
        return mapping.saveFile(mappingFile);
    }

    /**
     * Returns a new set of the mapped names that are not in excludeSet. A null excludeSet returns
     * every name, and duplicate names collapse to one.
     */
    public Set<String> getPagesExcluding(Set<String> excludeSet) {
        Set<String> result = new HashSet<>();
        if (pageNameCache == null) {
            pageNameCache = mapping.getPageNames();
        }

        if (excludeSet == null) {
            excludeSet = new HashSet<>();
        }

        for (String str : pageNameCache) {
            if (!excludeSet.contains(str)) {
                result.add(str);
            }
        }

        return result;
    }

    /**
     * Removes by position, so later names shift down one id: removing index 1 from [a, b, c]
     * leaves c at id 1. An out-of-range index changes nothing and gives false; otherwise the
     * result is the result of saving the file.
     */
    public boolean removePage(int index) {
        boolean returnVal;
        if (pageNameCache == null) {
            pageNameCache = mapping.getPageNames();
        }

        if (index >= pageNameCache.size() || index < 0) {
            Log.e("IndexSearchv", "removeBookFromFM ... index is wrong ... index: " + index + ";bookList:" + pageNameCache);
            returnVal = false;
        } else {
            mapping.pageNames.remove(index);

            File mappingFile = new File(mappingPath);
            returnVal = mapping.saveFile(mappingFile);
        }
        return returnVal;
    }

    /**
     * Scans every name and keeps the last one that contains "1_1_r". When none matches, the value
     * from the previous call (0 at first) is returned, not -1.
     */
    public int findSpecialPageIndex() {
        boolean hasPage = false;
        if (mapping != null && mapping.pageNames != null) {
            for (int i = 0; i < mapping.pageNames.size(); i++) {
                // 封面图片名包含 1_1_r
                if (mapping.pageNames.get(i).contains("1_1_r")) {
                    hasPage = true;
                    coverIndex = i;

                }
            }

        }
        if (hasPage) {
            Log.e("IndexSearchv", "找到mapping.getFeaFileName()===" + mapping.getFeaFileName() + "  fmID==" + coverIndex);
        } else {
            Log.e("IndexSearchv", "未找到mapping.getFeaFileName()===" + (mapping == null ? null : mapping.getFeaFileName()) + "  fmID==" + coverIndex);

        }
        return coverIndex;
    }

    /**
     * Returns the last index whose name equals name exactly. With no match, the previous result (0
     * at first) is returned, so a 0 does not prove a match.
     */
    public int indexOfPage(String name) {
        if (mapping != null && mapping.pageNames != null) {
            for (int i = 0; i < mapping.pageNames.size(); i++) {
                if (mapping.pageNames.get(i).equals(name)) {
                    nameIndex = i;
                }
            }
        }
        return nameIndex;
    }
}
