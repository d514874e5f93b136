/*
 * Result holding a list of entries, each with a string id, a count, a long time value and a type
 * code.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class CollSendListResult extends Result {

    public List<Recommend> collsendlist;

    public class Recommend {

        public String id;
        public int num;
        public long time;
        public int type;
    }
}
