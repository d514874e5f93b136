/*
 * A relation entry, built on InfoBase, that links a user to a baby and a hardware unit along with
 * a mobile number, relation and role. The second constructor copies these values from a RegResult.
 * That lets a registration result become one entry of a relations list.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.info.bean.InfoBase;

public class RelationBean extends InfoBase {

    public Integer babyid;
    public String hardwaretype;
    public Integer hardwareid;
    public Integer userid;

    public String mobile;
    public String relation;
    public Integer role;


    public RelationBean() {
    }

    public RelationBean(RegResult result) {
        this.babyid = result.babyid;
        this.userid = result.userid;
        // image is not declared in this class, so it is inherited from InfoBase.
        this.image = result.image;
        this.hardwaretype = result.hardwaretype;
        this.hardwareid = result.hardwareid;
        this.mobile = result.mobile;
        this.relation = result.relation;
        // result.role is a primitive int boxed here, so role is never null after this constructor;
        // with an unset role it becomes 0.
        this.role = result.role;
    }

    @Override
    public String toString() {
        return "RelationBean{" +
                "babyid=" + babyid +
                ", hardwaretype='" + hardwaretype + '\'' +
                ", hardwareid=" + hardwareid +
                ", image=" + image +
                ", mobile=" + mobile +
                ", relation=" + relation +
                ", role=" + role +
                '}';
    }


}
