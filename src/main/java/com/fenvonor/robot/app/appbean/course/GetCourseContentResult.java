/*
 * Result holding a list of book recommendation entries, reusing the Recommend type from the
 * cartoon package.
 */
package com.fenvonor.robot.app.appbean.course;

import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;

import java.util.List;

public class GetCourseContentResult extends Result {
    public List<BookRecommendResult.Recommend> booklist;
}
