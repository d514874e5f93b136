/*
 * Result listing categories, each with id, name, provider, curclassid and curclassname, all held
 * as strings.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class GetAlbumResponse extends Result {
    public List<Category> categorys;

    public static class Category {
        public String id;
        public String name;
        public String provider;
        public String curclassid;
        public String curclassname;
    }
}
