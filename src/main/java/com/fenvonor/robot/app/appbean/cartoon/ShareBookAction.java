/*
 * Share request with a description, an isorg flag and a list of MyBookResult.Book entries.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.List;

public class ShareBookAction extends BaseActionData {

    public String desc;
    public boolean isorg;
    public List<MyBookResult.Book> booklist;
}
