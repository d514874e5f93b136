/*
 * Extends Result with everything shown for one book, including its audio list, preview pages and
 * related book lists. It can be partly filled from a BookQueryResult.Book or a
 * SearchAudioResult.Audio. Small helpers read contenttype and tags, and two enums give names to
 * the contenttype and audio status codes.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class BookDetailResult extends Result {

    public String briefintro;

    public String authorintro;

    public String buyurl;

    public String link;

    public boolean iscollected;

    public boolean isbuy;

    public String score;

    public int hot;

    public String agelevel;

    public String isbn;

    public boolean isrecommend;

    public String tags;

    public String press;

    public String name;

    public String author;

    public List<Audio> audio;

    public List<Preview> bookpreview;

    public int contenttype;

    public List<CartoonSetRecommend> authorbooks;

    public List<CartoonSetRecommend> recommend;

    public int bookid;

    public BookDetailResult(){

    }

    /**
     * Copies only intro, name and id, so the lists stay null and the flags stay false.
     */
    public BookDetailResult(BookQueryResult.Book book){
        briefintro = book.briefintro;
        name = book.name;
        bookid = book.id;
    }

    public BookDetailResult(SearchAudioResult.Audio audio){
        briefintro = audio.description;
        name = audio.name;
        bookid = audio.bookid;
    }

    public static class Audio implements Serializable {

        public String image;

        public long time;

        public String author;

        public int authenticate;

        public int status;

        public int current;
        public String url;
        public int audioid;
        public int playtimes;
        public int likes;

        public int islike;
    }

    /**
     * Non-static, so creating a Preview needs an enclosing BookDetailResult.
     */
    public class Preview implements Serializable{

        public String image;

        public String description;

        public int index;
    }

    public enum Contenttype {
        has_audio_pic(0),has_pic(1);
        private int type;
        Contenttype(int type){
            this.type = type;
        }
        public int getType(){
            return this.type;
        }
    }

    /**
     * Returns true for any contenttype other than 1, so 0 and any unlisted code both count as
     * having audio.
     */
    public boolean hasSystemRecord(){
        return contenttype != Contenttype.has_pic.getType();
    }

    public String[] getTags(){
        // Splits on commas, so "a,b" gives two tags. A null tags field gives null, not an empty
        // array.
        return tags != null? tags.split(","):null;
    }

    public enum AudioStatus {
        delete(0),submit(1);

         AudioStatus(int status){
            this.status = status;
        }

         public final int status;
    }
}
