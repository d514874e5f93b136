package com.lannezo.robot.sdk.app.appbean.cartoon;

import java.io.Serializable;

/**
 * A self-made book the app hands to the SDK to download (ReadBookInterface.sycnDIYBookToLocal).
 */
public class DIYBook implements Serializable {
    private String bookName;
    private String url;
    private Integer audioId;
    private int bookId;

    public String getBookName() {
        return bookName;
    }

    public String getUrl() {
        return url;
    }

    public Integer getAudioId() {
        return audioId;
    }

    public int getBookId() {
        return bookId;
    }
}
