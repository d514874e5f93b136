/*
 * Request data naming a book id, plus an optional boxed isnotify flag.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class DelDIYAction extends BaseActionData{

    public int bookid;
    public Boolean isnotify;
}
