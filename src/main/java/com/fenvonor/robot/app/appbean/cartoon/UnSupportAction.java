/*
 * Request carrying an isbn, an image and a name for a book.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class UnSupportAction extends BaseActionData {
    public String isbn;
    public String image;
    public String name;
}
