/*
 * Result of a book query: a list of Book hits, each able to report whether it has system audio and
 * whether the user recorded it.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class BookQueryResult extends Result {
    public List<Book> booklist = null;

    public static class Book {
        public String feahash;
        public int isrecord;
        public String tags;
        public String image;
        public int contenttype;
        public int audioid;
        public String briefintro;
        public String url;
        public String name;
        public int id;
        public String feadhash;
        public String fead;
        public String fea;
        public int isnew;
        public int version=1;
        public String author;

        /**
         * Compares against has_audio_pic, so only contenttype 0 counts as having system audio.
         */
        public boolean hasSystemAudio(){
            return this.contenttype==BookDetailResult.Contenttype.has_audio_pic.getType();
        }

        /**
         * Only an isrecord of exactly 1 counts; 0 or any other value gives false.
         */
        public boolean isUserRecord(){
            return this.isrecord==1;
        }

    }
}
