/*
 * Extends Result with one audio's display fields, its book preview pages and a list of comments,
 * where each comment holds its own list of replies.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudioDetailResult extends Result {
    public String image;
    public long time;
    public int sum;
    public String name;
    public String author;
    public int islike;
    public int likes;
    public String url;
    public String cover;

    /**
     * This list and comments start empty rather than null, so reading them before any data is set
     * gives zero entries.
     */
    public List<BookDetailResult.Preview> bookpreview = new ArrayList<>();

    public List<Recommend> comments = new ArrayList<>();

    public static class Recommend implements Serializable {
        public int id;

        public int userid;

        public String content;

        public String image;

        public String name;

        public long time;

        /**
         * Also starts empty rather than null, so a comment with no replies can be iterated safely.
         */
        public List<Revert> reverts = new ArrayList<>();

        public static class Revert {
            public int commenteeid;

            public String commenteename;

            public int commentid;

            public String content;

            public int useid;

            public String name;

            public long time;
        }
    }
}
