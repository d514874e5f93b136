/*
 * Extends Result with a time value and a list of per-age, per-month entries, each of which lists
 * recommended books.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class BabyPlanResult extends Result {

    public long time;
    public List<Recommend> months;

    public static class Recommend {
        public int age;
        public int month;
        public String image;
        public List<BookRecommend> booklist;

        @Override
        public String toString() {
            // Prints age, month and the book list, and the list shows each book by its name alone.
            return "age "+age + " month "+ month+"  "+booklist;
        }
    }

    public static class BookRecommend {

        public String name;

        public String image;

        public int readtimes;

        public int bookid;

        public boolean isadd ;

        @Override
        public String toString() {
            // Prefixing an empty string turns a null name into the text "null" instead of
            // throwing.
            return ""+name;
        }
    }
}
