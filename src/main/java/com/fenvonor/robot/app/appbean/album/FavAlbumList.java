/*
 * Result holding a list of album entries, each with id, name, image, description, update time,
 * count, type and a collected flag, plus two named type constants.
 */
package com.fenvonor.robot.app.appbean.album;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class FavAlbumList extends Result {
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_XMLY = 1;

    public List<Recommend> albums;

    /**
     * Prints only the album list and relies on each entry's own toString for the details.
     */
    @Override
    public String toString() {
        return "FavAlbumList{" +
                "albums=" + albums +
                '}';
    }

    public static class Recommend {
        public String albumid;
        public String name;
        public String image;
        public String desc;
        public long updatetime;
        public int sum;
        public int type;
        public boolean iscollected;

        /**
         * The text leaves out iscollected, so two entries that differ only in that flag print the
         * same.
         */
        @Override
        public String toString() {
            return "Recommend{" +
                    "albumid='" + albumid + '\'' +
                    ", name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    ", desc='" + desc + '\'' +
                    ", updatetime=" + updatetime +
                    ", sum=" + sum +
                    ", type=" + type +
                    '}';
        }
    }
}
