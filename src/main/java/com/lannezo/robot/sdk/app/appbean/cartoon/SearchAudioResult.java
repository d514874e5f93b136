/*
 * Audio search result: a list of Audio hits, plus a Status enum that maps its four names to codes
 * 0 to 3.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class SearchAudioResult extends Result {

    public List<Audio> audiolist;

    /**
     * Non-static inner class, so each Audio holds a reference to an enclosing SearchAudioResult;
     * BookDetailResult copies its description, name and bookid.
     */
    public class Audio {
        public int audioid;
        public String name;
        public int status;
        public String image;
        public int readtimes;
        public int bookid;
        public Long updatetime;
        public String url;
        public String description;
        public int type;
    }

    public enum Status {
        DELETE(0), SUBSCRIBE(1), DRAFT(2),DIY(3);

        private int type;

        Status(int type){
            this.type = type;
        }

        public int getType(){
            return type;
        }
    }
}
