/*
 * Response body carrying robot info in an exposed field plus a public Partner whose Rong record
 * backs the VoIP account and password accessors. toString prints only the robot info and leaves
 * partner out.
 */
package com.fenvonor.robot.phone.business.data.account;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;
import com.fenvonor.robot.phone.db.model.RoboInfo;
import com.google.gson.annotations.Expose;

/**
 * 机器人信息返回体
 */
public class RobotInfoResponse extends SimpleResponse {

	@Expose
	private RoboInfo userInfoBeanRes;

	//用于接收Rong相关的值
	public Partner partner;

	public RoboInfo getUserInfoBeanRes() {
		return userInfoBeanRes;
	}

	public void setUserInfoBeanRes(RoboInfo userInfoBeanRes) {
		this.userInfoBeanRes = userInfoBeanRes;
	}

	@Override
	public String toString() {
		return "UserInfoResponse{" +
				"userInfoBeanRes=" + userInfoBeanRes +
				'}';
	}

	/**
	 * Reads through partner.rong, so both must be non-null before any VoIP getter or setter is
	 * called; otherwise a NullPointerException is thrown.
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
