/*
 * Result adding a single url string to the base Result.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class SourseResult extends Result {

    public String url;
}
