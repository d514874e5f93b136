/*
 * Result listing albums, where Albums is a non-static inner class, so creating one outside needs a
 * RecalAlbumResult instance.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class RecalAlbumResult extends Result {

    public List<Albums> albums;

    public class Albums {

        public String name;
        public String desc;

        public String image;
        public String categoryid;
        public int albumid;


    }
}
