/*
 * Carries ids, mobile, role, token, sn and a relation list on top of Result, with a short text
 * summary of them.
 */
package com.fenvonor.robot.app.appbean.bind;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class BindResult extends Result {
	public int hardwareid;
	public Integer babyid;
	public String groupid;
	public String mobile;
	public Integer role;
	public String token;
	public String sn;
	public List<RelationBean> relations;
	@Override
	public String toString() {
		// The summary leaves out token and sn and shows relations only as a count, or null when
		// the list is absent. Most fields run together with no separator between them.
		return "BindResult{" +
				"hardwareid=" + hardwareid +
				"babyid=" + babyid +
				"groupid=" + groupid +
				"mobile=" + mobile +
				"role=" + role +
				", relations=" + (relations == null ? null : relations.size())+
				'}';
	}
}
