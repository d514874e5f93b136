package com.fenvonor.robot.app.appbean.teacher;

import com.fenvonor.robot.app.appbean.base.Result;

/**
 * Result of the teacher's class queries; Recommond is one class, also sent as a message's class
 * info.
 */
public class MyClassResult extends Result {

    public static class Recommond extends Result {
        public String classid;
        public String groupid;
        public String name;
        public String image;
        public String desc;
    }
}
