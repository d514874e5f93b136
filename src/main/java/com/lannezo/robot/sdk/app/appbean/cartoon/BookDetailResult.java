/*
 * Detail result for one book. It is filled field by field from a reply, or partly from a query or
 * search hit through the two copy constructors. Contenttype records whether the book has audio
 * with pictures or pictures only, and hasSystemRecord reads it; getTags splits the comma-joined
 * tag string.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;

import java.io.Serializable;
import java.util.List;

/**
 * 书的最终信息
 */
public class BookDetailResult extends Result {

    public int contenttype;
    public String author;
    public List<CartoonSetRecommend> authorbooks = null;
    public String authorintro;
    public String isbn;
    public String briefintro;
    public String name;
    public String tags;
    public int hot;
    public List<Preview> bookpreview;
    public List<Audio> audio;
    public List<CartoonSetRecommend> recommend = null;
    public String press;
    public String agelevel;
    public int bookid;
    public String score;
    public boolean iscollected;
    public boolean isbuy;
    public String buyurl;
    public String link;
    public boolean isrecommend;


    public BookDetailResult() {
    }

    /**
     * Copies only the brief intro, name and id from a query hit; every other field keeps its
     * default, for example contenttype 0 and null lists.
     */
    public BookDetailResult(BookQueryResult.Book bookQueryBook) {
        this.briefintro = bookQueryBook.briefintro;
        this.name = bookQueryBook.name;
        this.bookid = bookQueryBook.id;
    }

    public BookDetailResult(SearchAudioResult.Audio audioItem) {
        this.briefintro = audioItem.description;
        this.name = audioItem.name;
        this.bookid = audioItem.bookid;
    }

    /**
     * True for any contenttype other than has_pic (1): type 0 gives true, type 1 gives false, and
     * an unknown value such as 2 also gives true.
     */
    public boolean hasSystemRecord() {
        return (!(this.contenttype == Contenttype.has_pic.getType()));
    }

    /**
     * Returns null when tags is null; "a,b" yields ["a", "b"], and an empty string yields one
     * empty element.
     */
    public String[] getTags() {
        return tags != null ? this.tags.split(",") : null;
    }

    public static class Audio implements Serializable {
        public String author;
        public String url;
        public String image;
        public int status;
        public int audioid;
        public int playtimes;//听过次数
        public int authenticate;
        public int islike;//是否喜欢
        public int likes;//喜欢人数
        public int current;
        public long time;
    }

    public enum AudioStatus {
        delete(0), submit(1);
        public final int status;

        AudioStatus(int status) {
            this.status = status;
        }
    }

    public enum Contenttype {
        has_audio_pic(0), has_pic(1);

        private int type;
        Contenttype(int type){
            this.type = type;
        }

        public int getType(){
            return type;
        }
    }

    /**
     * Non-static inner class, so each Preview holds a reference to an enclosing BookDetailResult.
     */
    public class Preview implements Serializable  {
        public String image;
        public String description;
        public int index;
    }

}
