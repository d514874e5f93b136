package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class BookQueryResult  extends Result{

    public List<Book> booklist;

    /**
     * As the server reports it for the queried book (read by the bookshelf's cover search).
     */
    public int ifexistence;

    /**
     * True when the query found a book.
     */
    public boolean sucess() {
        return booklist != null && !booklist.isEmpty();
    }

    public static class Book {

        public String briefintro;

        public String name;

        public String tags;

        public String image;

        public int id;

        public String url;

        /**
         * Defaults to 1 when the reply leaves version out.
         */
        public int version = 1;

        public int isnew;

        public int audioid;

        public int contenttype; // 0 有声音 1只有图

        public int isrecord;

        /**
         * Only contenttype 0 returns true; 1 and any other value return false.
         */
        public boolean hasSystemAudio(){
            return contenttype == BookDetailResult.Contenttype.has_audio_pic.getType();
        }

        /**
         * Only isrecord 1 counts as a user recording.
         */
        public boolean isUserRecord(){
            return isrecord == 1;
        }
    }
}
