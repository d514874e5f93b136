/*
 * Extends Result with the single int audioid it reports.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class AddAudioResult extends Result {
    public int audioid;
}
