package com.fenvonor.robot.app.appbean.teacher;

import com.fenvonor.robot.app.appbean.base.Result;

/**
 * Result of the class member query.
 */
public class ClassmateResult extends Result {
}
