/*
 * Result carrying profile text fields such as location, description, image and telephone, two
 * counters, and a list of typed name-value rules.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class OrgInfoResult extends Result {

    public String area;
    public int booknum;
    public String city;
    public String desc;
    public String detail;
    public int follows;
    public String image;
    public String name;
    public String province;
    public String telephone;
    public List<Rule> rules;

    /**
     * Static and Serializable, so AddRuleAction reuses it as a standalone type and instances can
     * go through Java serialization.
     */
    public static class Rule implements Serializable {

        public String type;
        public String name;
        public String value;
        public int id;
    }

}
