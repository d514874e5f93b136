/*
 * Adds an int bookid and an int audioid to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AudioAction extends BaseActionData {
    public int bookid;

    public int audioid;
}
