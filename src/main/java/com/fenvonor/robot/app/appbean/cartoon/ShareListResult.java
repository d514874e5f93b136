/*
 * Result describing one share: sharer details, counts, follow and like flags, a share time, and
 * the shared books.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class ShareListResult extends Result {

    public String name;//分享者昵称
    public String image;
    public String address;
    public int distance;
    public String desc;//分享描述
    public String shareid;
    public int comments;
    public int likes;
    public int followees;
    public int readtimes;
    public boolean isfollow;
    public boolean islike;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    public long sharetime;
    public String groupid;
    public int userid;
    public List<Recommend> booklist;
    public int booknum;

    /**
     * Non-static inner class, so constructing one outside needs a ShareListResult instance.
     */
    public class Recommend implements Serializable {

        public int bookid;
        public String name;
        public String image;
        public int status;
    }
}
