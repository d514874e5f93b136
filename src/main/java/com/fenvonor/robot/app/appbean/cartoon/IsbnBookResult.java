/*
 * Serializable result listing books found for an ISBN.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class IsbnBookResult extends Result implements Serializable {

    public List<Book> booklist;


    /**
     * Server-side fields are boxed, so each may be null.
     */
    public static class Book implements Serializable {

        public Integer bookid;
        public String name;
        public String briefintro;
        public String image;
        public Integer status;

        public String isbn;
        public Integer num;
        public String tags;
        /**
         * isadd and confirmAdd are both false until set.
         */
        public boolean isadd;//本地使用

        public boolean confirmAdd = false;
    }
}
