/*
 * Result holding a list of entries, each with a name, an integer teacher id and a password string.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class TeacherListResult extends Result {

    public List<Recommend> teacherlist;

    public class Recommend implements Serializable {

        public String name;
        public int teacherid;
        public String password;

    }
}
