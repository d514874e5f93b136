/*
 * Result with an age string and a list of course entries.
 */
package com.fenvonor.robot.app.appbean.course;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class GetCourseResult extends Result {
    public String age;
    public List<Recommend> courses;

    /**
     * This class is non-static, so each Recommend instance is tied to an enclosing
     * GetCourseResult.
     */
    public class Recommend {
        public String age;
        public String contentid;
        public boolean islock;
        public int progress;
    }
}
