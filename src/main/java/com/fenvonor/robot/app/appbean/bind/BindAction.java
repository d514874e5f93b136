/*
 * Adds no members of its own; every field and behavior comes from BaseActionData.
 */
package com.fenvonor.robot.app.appbean.bind;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class BindAction extends BaseActionData {
}
