package com.fenvonor.robot.phone.ui.listen;

import java.io.Serializable;

/**
 * What a search is opened with: the keyword to run at once, the source type (a category code, or
 * the global search code) and the tab (AlbumMangger.SearchTab name).
 */
public class SearchParams implements Serializable {
    public String keyword;
    public String sourceType;
    public String searchTab;

    public SearchParams(String keyword, String sourceType, String searchTab) {
        this.keyword = keyword;
        this.sourceType = sourceType;
        this.searchTab = searchTab;
    }
}
