package com.fenvonor.robot.app.util.fea;

import com.lannezo.robot.sdk.app.utils.cartoon.PageIndexSearch;

import java.util.Set;

/**
 * The page-name index of a feature mapping file (.fead), under the names the app calls; the index
 * itself is the read-book SDK's PageIndexSearch. version is the cover db version it was loaded
 * for.
 */
public class FeaIndexFile extends PageIndexSearch {
    public int version;

    public boolean load(String feadPath) {
        return initFromPath(feadPath);
    }

    public boolean recreate(String feadPath) {
        return createAndInit(feadPath);
    }

    public boolean contains(String book) {
        return containsPage(book);
    }

    public int indexOf(String book) {
        return indexOfPage(book);
    }

    public boolean add(String book) {
        return addPage(book);
    }

    public boolean remove(int index) {
        return removePage(index);
    }

    public int getFeaIndex() {
        return findSpecialPageIndex();
    }

    public long size() {
        return getPageCount();
    }

    public long getSize() {
        return getPageCount();
    }

    public Set<String> selectOld(Set<String> books) {
        return getPagesExcluding(books);
    }
}
