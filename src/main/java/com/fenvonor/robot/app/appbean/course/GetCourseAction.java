/*
 * Request body that adds a page index and a page size to the base action fields.
 */
package com.fenvonor.robot.app.appbean.course;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetCourseAction extends BaseActionData {
    public int pageindex;
    public int pagesize;
}
