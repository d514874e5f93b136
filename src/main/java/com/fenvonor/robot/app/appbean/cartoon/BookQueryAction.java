/*
 * Adds a boolean match flag and a name string to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class BookQueryAction extends BaseActionData {

    public boolean match;

    public String name;


}
