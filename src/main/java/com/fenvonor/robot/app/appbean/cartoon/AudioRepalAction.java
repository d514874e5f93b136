/*
 * Adds a single int audioid to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class AudioRepalAction extends BaseActionData {

    public int audioid;

}
