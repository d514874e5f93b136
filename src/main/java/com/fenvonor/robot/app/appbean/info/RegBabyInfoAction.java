/*
 * Serializable request carrying a baby info bean and a relation string on top of the base action
 * fields.
 */
package com.fenvonor.robot.app.appbean.info;

import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;

import java.io.Serializable;

public class RegBabyInfoAction extends BaseActionData implements Serializable {
    public BabyInfo babyinfo;
    public String relation;
}
