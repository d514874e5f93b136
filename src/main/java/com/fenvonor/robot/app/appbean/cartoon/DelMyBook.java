/*
 * Request data listing books, each given by id, status and name.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.List;

public class DelMyBook extends BaseActionData {
    public List<BookList> booklist;//绘本列表

    public static class BookList {
        /**
         * The book id is a String here, while most classes in this package use int.
         */
        public String bookid;//绘本ID
        public int status;//状态:1:上架，2:下架
        public String name;
    }
}
