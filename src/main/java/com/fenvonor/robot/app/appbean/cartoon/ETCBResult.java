/*
 * Result carrying the id of one book.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class ETCBResult extends Result {
    public int bookid;
}
