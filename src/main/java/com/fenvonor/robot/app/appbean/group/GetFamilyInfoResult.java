/*
 * Result describing a family: a code, url, hardware id and type, a baby id and the list of
 * relations.
 */
package com.fenvonor.robot.app.appbean.group;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class GetFamilyInfoResult extends Result {
    public String code;
    public Integer hardwareid;
    public String url;
    public String hardwaretype;
    public Integer babyid;
    public List<RelationBean> relations;

    /**
     * The printed form covers only hardwareid, babyid and relations; code, url and hardwaretype
     * are left out, so logs will not show them.
     */
    @Override
    public String toString() {
        return "GetFamilyInfoResult{" +
                "hardwareid=" + hardwareid +
                ", babyid=" + babyid +
                ", relations=" + relations +
                '}';
    }
}
