/*
 * Response body carrying user info in an exposed field plus a private Partner whose Rong record
 * backs the VoIP accessors. Unlike userInfoBeanRes, partner has no @Expose annotation, and
 * toString prints only the user info.
 */
package com.fenvonor.robot.phone.business.data.account;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;
import com.fenvonor.robot.phone.db.model.UserInfo;
import com.google.gson.annotations.Expose;

/**
 * 用户信息返回体
 */
public class UserInfoResponse extends SimpleResponse {

	@Expose
	private UserInfo userInfoBeanRes;

	//用于接收Rong相关的值
	private Partner partner;

	public UserInfo getUserInfoBeanRes() {
		return userInfoBeanRes;
	}

	public void setUserInfoBeanRes(UserInfo userInfoBeanRes) {
		this.userInfoBeanRes = userInfoBeanRes;
	}

	@Override
	public String toString() {
		return "UserInfoResponse{" +
				"userInfoBeanRes=" + userInfoBeanRes +
				'}';
	}

	/**
	 * Reads through partner.rong, so both must be non-null before any VoIP getter or setter runs;
	 * otherwise a NullPointerException is thrown.
	 */
	public String getVoip_account() {
		return partner.rong.voip_account;
	}

	public void setVoip_account(String voip_account) {
		partner.rong.voip_account = voip_account;
	}

	public String getVoip_passwd() {
		return partner.rong.voip_passwd;
	}

	public void setVoip_passwd(String voip_passwd) {
		partner.rong.voip_passwd = voip_passwd;
	}
}
