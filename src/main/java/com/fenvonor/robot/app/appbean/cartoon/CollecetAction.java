/*
 * Request data naming a book by boxed id, plus an author string.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class CollecetAction extends BaseActionData {
    public Integer bookid;
    public String author;
}
