/*
 * Result for a home page: books, recommendations of BookRecommendResult.Recommend type, a count of
 * books read, notes and integer read records.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class HomePageResult extends Result {
    public List<Book> booklist;
    public List<BookRecommendResult.Recommend> recommend;


    public int readbooks;

    public List<Note> notes;

    public List<Integer> readrecords;


    /**
     * Non-static inner class, so each Note needs an enclosing HomePageResult instance.
     */
    public class Note {
        public String note;
    }

    /**
     * Static and Serializable, and reused by DayReadReportResult for its entries.
     */
    public static class Book implements Serializable {
        public String name;
        public String image;
        public int bookid;
        public int readpage;

        public int totalpage;

        public int readtimes;

        /**
         * readtime and readduration are boxed and may be null.
         */
        public Long readtime;
        public Integer readduration;

        public String briefintro;
    }
}
