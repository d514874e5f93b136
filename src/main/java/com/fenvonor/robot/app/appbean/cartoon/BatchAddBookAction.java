/*
 * Carries a bookid string and a list of IsbnBookResult.Book entries on top of BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.List;

public class BatchAddBookAction extends BaseActionData {

    public String bookid;

    public List<IsbnBookResult.Book> booklist;
}
