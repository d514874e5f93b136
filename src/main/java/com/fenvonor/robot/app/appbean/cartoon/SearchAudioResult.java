/*
 * Result holding a list of audio entries plus a Status enum of int codes.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class SearchAudioResult extends Result {

    public List<Audio> audiolist;


    /**
     * Non-static inner class, where updatetime is a boxed Long and may be null while the other
     * numbers default to 0.
     */
    public class Audio {

        public int audioid;
        public int bookid;
        public String name;
        public String description;
        public String url;

        public int type;
        public int status;
        public int readtimes;
        public String image;
        public Long updatetime;

    }

    /**
     * The codes match the ordinals, from DELETE 0 through DIY 3.
     */
    public enum Status {
        DELETE(0),
        SUBSCRIBE(1),
        DRAFT(2),
        DIY(3);

        private int type;

        private Status(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
