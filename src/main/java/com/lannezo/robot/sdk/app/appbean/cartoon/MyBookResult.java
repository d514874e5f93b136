/*
 * Shelf result holding a list of Book entries, a FeatureInfo block and a total count, booknum.
 * Each Book may carry audio entries and cropped images that reuse ETCBAction.CropImageInfo.
 * idEmptyData lets callers tell an entry with no content from a real one. BookInfo is a smaller
 * value holder filled through its constructor.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 我的书架
 */
public class MyBookResult extends Result {


    public List<Book> booklist;
    public FeatureInfo feature;
    /**
     * Read as given; nothing here derives it from the size of booklist.
     */
    public int booknum;
    /**
     * Leaves out booknum, so the printed text does not show the count.
     */
    @Override
    public String toString() {
        return "MyBookResult{" +
                "booklist=" + booklist +
                ", feature=" + feature +
                '}';
    }

    /**
     * Static, so instances hold no reference to an enclosing MyBookResult.
     */
    public static class Audio implements Serializable {
        public String url;
        public int id;
        public String image;

        @Override
        public String toString() {
            return "Audio{" +
                    "id=" + id +
                    ", image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public static class Book implements Serializable {

        /**
         * Starts false for each new Book and is not among the fields idEmptyData checks.
         */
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
        public List<Audio> audiolist;
        public String url;
        public String name;
        public int version;
        public int bookid;
        public List<ETCBAction.CropImageInfo> images;
        public ETCBAction.CropImageInfo tempCover;
        public ETCBAction.CropImageInfo tempBackCover;
        public int contenttype;
        public int readpage;
        public int totalpage;
        public int readtimes;
        public int readtime;
        public int num;

        /**
         * Prints only id, status, version, name and url; the other fields are left out.
         */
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

        /**
         * True only when every listed reference field is null and bookid is 0. Name, version,
         * contenttype, the page and time counters, num and filter are not checked, so an entry
         * that has only a name still counts as empty.
         */
        public boolean idEmptyData(){//用于判断空数据
            return age==null&&score==null&&briefintro==null&&bookid==0&&isbn==null&&image==null&&status==null
                    &&audiolist ==null&&url==null&&desc==null&&author==null&&tags==null
                    &&images ==null&&tempCover==null&&tempBackCover==null;
        }
    }

    /**
     * 我的书架 book info
     */
    public static class BookInfo implements Serializable {
        /**
         * audioId is an Integer and may be null, while bookid and version are primitives.
         */
        public BookInfo(int bookid, String isbn, String name,Integer audioId, int version) {
            this.bookid = bookid;
            this.isbn = isbn;
            this.name = name;
            this.audioId=audioId;
            this.version = version;
        }

        public int bookid;
        public String isbn;
        public String name;
        public Integer audioId;
        public int version;

    }

    /**
     * 我的书架 feature info
     */
    public class FeatureInfo implements Serializable {

        /**
         * FeatureInfo is a non-static inner class, so each instance holds a reference to its
         * enclosing MyBookResult, which is serialized along with it.
         */
        public String fea;

        public String fead;

        public String feahash;

        public String feadhash;

        public int version;

        @Override
        public String toString() {
            return "FeatureInfo{" +
                    "fea='" + fea + '\'' +
                    ", fead='" + fead + '\'' +
                    ", feahash='" + feahash + '\'' +
                    ", feadhash='" + feadhash + '\'' +
                    ", version=" + version +
                    '}';
        }
    }
}
