/*
 * Card collection result shaped like the shelf result but without features, audio or crop images.
 * It holds a list of Book entries and a total, booknum, and each book has two display flags for
 * the circle and shade overlays. BookInfo holds an id, isbn, name, audio id and version.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class MyCardResult extends Result {
    public List<Book> booklist;
    public int booknum;

    /**
     * Prints only the list, not booknum.
     */
    @Override
    public String toString() {
        return "MyCardResult{" +
                "booklist=" + booklist +
                '}';
    }

    public static class Book implements Serializable {

        public boolean filter=false;

        public String age;
        public String score;
        public String isbn;
        public String briefintro;
        public String tags;
        public String author;
        public String desc;
        public Integer status;
        public String image;

        public String url;

        public int version;
        public int bookid;

        public int contenttype;
        public int readpage;
        public int totalpage;
        public int readtimes;
        public int readtime;

        public int num;

        public boolean isShowCircle; // 是否显示圆圈
        public boolean isShowShade; // 是否显示遮罩层
        public String name;

        @Override
        public String toString() {
            return "Book{" +
                    "bookid=" + bookid +
                    ", status=" + status +
                    ", version=" + version +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

    }

    /**
     * Has no constructor of its own, so each field starts as 0 or null and has to be set one by
     * one.
     */
    public static class BookInfo implements Serializable {

        public int bookid;
        public String isbn;
        public String name;
        public Integer audioId;
        public int version;

    }
}
