/*
 * Request that adds one content id string to the base action fields.
 */
package com.fenvonor.robot.app.appbean.course;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetCourseContentAction extends BaseActionData {
    public String contentid;
}
