/*
 * Pairs each server action name with its endpoint URL, which carries the action as a query
 * parameter. The host is switched at call time when the store reports demo mode.
 */
package com.lannezo.robot.sdk.app.config;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.ChannelUtils;

public enum BookApiAction {
    INIT("init", ApiPaths.openUrl),
    UPLOAD_READ_DATA("uploadreaddata", ApiPaths.systemUrl),
    ADD_MYBOOK("addmybook", ApiPaths.bookshelfUrl),
    MY_BOOK_FROM_TAG("mybookfromtag", ApiPaths.bookshelfUrl),
    DEL_MYBOOK("delmybook", ApiPaths.bookshelfUrl),
    QUERY_BOOK("querybook", ApiPaths.queryUrl),
    MY_BOOK("mybook", ApiPaths.bookshelfUrl),
    QUERY("querybookbyname", ApiPaths.queryUrl),
    GET_UPLOAD_INFO("getuploadinfo", ApiPaths.fileUrl),
    QUERY_BOOKSBYNAMES("querybooksbynames", ApiPaths.queryUrl);

    private final String action;
    private final String url;

    BookApiAction(String action, String url) {
        this.action = action;
        // For example, INIT stores the open endpoint followed by ?action=init, so getUrl never has
        // to rebuild the query.
        this.url = url + "?action=" + action;
    }

    public String getUrl() {
        return CoreServices.getStore().isDemoMode() ? replaceHost(url) : url;
    }

    /**
     * Swaps the channel's usual host prefix for a fixed direct host; a URL without that prefix
     * comes back unchanged.
     */
    public static String replaceHost(String url) {
        return url.replace(ChannelUtils.isProdChannel() ? "https://prod.api-host.example" : "https://server.api-host.example", ChannelUtils.isProdChannel() ? "https://203.0.113.10:8080" : "https://203.0.113.11:8080");
    }

    public String getAction() {
        return action;
    }
}
