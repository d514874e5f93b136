/*
 * Action data carrying a list of Book entries from the ISBN book result type; the list stays null
 * until assigned.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult.Book;

import java.util.List;

public class BatchCollSendAction extends BaseActionData {

    public List<Book> booklist;

}
