/*
 * Activation result (激活结果) that adds to Result the user id, token, baby and hardware ids, role and
 * group, and the user's image, mobile and relation. It also holds a list of RelationBean entries.
 * RelationBean's copy constructor reads most of these fields to build a single relation entry.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 激活结果
 * @ClassName RegResult
 */
public class RegResult extends Result implements Serializable {

    public Integer userid;
    public String token;
    public Integer babyid;
    public Integer hardwareid;
    public String hardwaretype;

    /**
     * Primitive int, so it is 0 when absent, unlike the boxed ids above, which stay null.
     */
    public int role;
    public String groupid;

    public String image;
    public String mobile;
    public String relation;
    public List<RelationBean> relations;

    @Override
    public String toString() {
        return "RegResult{" +
                "userid=" + userid +
                ", token='" + token + '\'' +
                ", babyid=" + babyid +
                ", hardwareid=" + hardwareid +
                ", hardwaretype=" + hardwaretype +
                ", role=" + role +
                ", groupid='" + groupid + '\'' +
                ", image='" + image + '\'' +
                ", mobile='" + mobile + '\'' +
                ", relation='" + relation + '\'' +
                ", relations=" + relations +
                '}';
    }
}
