/*
 * Result listing stories, each with ids, name, image, description, url, an integer duration and a
 * count.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class SearchStoryReault extends Result {
    public List<Recommend> storys;

    /**
     * As a non-static inner class, each instance needs an enclosing SearchStoryReault.
     */
    public class Recommend {
        public String storyid;
        public String name;
        public String image;
        public String desc;
        public String albumid;
        public String url;
        public int duration;
        public int sum;
    }
}
