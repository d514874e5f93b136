package com.fenvonor.robot.app.appbean.cartoon;

import java.util.List;

/**
 * A book as Douban's ISBN lookup answers it (plain JSON, no envelope).
 */
public class DoubanBookResult {
    private String title;
    private List<String> author;
    private String summary;
    private String image;

    public String getTitle() {
        return title;
    }

    public List<String> getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The cover picture's address.
     */
    public String getCover() {
        return image;
    }

    @Override
    public String toString() {
        return "DoubanBookResult{" +
                "title='" + title + '\'' +
                ", author=" + author +
                '}';
    }
}
