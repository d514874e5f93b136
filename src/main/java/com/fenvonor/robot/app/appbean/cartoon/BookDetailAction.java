/*
 * Adds a single int bookid to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class BookDetailAction extends BaseActionData {

    public int bookid;
}
