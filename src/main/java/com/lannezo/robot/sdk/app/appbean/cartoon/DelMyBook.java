/*
 * Action payload carrying a list of books, each given by its id as text, a name and a status, on
 * top of the identifiers inherited from BaseActionData.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;

import java.util.List;

public class DelMyBook extends BaseActionData {
    public List<BookList> booklist;

    public static class BookList {

        public String bookid;
        public String name;
        public int status;


    }

}
