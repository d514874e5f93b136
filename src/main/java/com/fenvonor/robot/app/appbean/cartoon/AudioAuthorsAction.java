/*
 * Adds a single bookid, held as a string, to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AudioAuthorsAction extends BaseActionData {
    public String bookid;
}
