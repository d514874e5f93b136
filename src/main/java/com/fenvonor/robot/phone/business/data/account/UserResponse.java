/*
 * Response body carrying a robot id, user id, login token and Partner, all marked @Expose for
 * JSON. The VoIP accessors are not stored fields: they read and write the nested partner.rong
 * record, so values set through them land in that record.
 */
package com.fenvonor.robot.phone.business.data.account;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.google.gson.annotations.Expose;

/**
 * 用户返回体
 *
 */
public class UserResponse extends SimpleResponse {
	@Expose
	private Integer robot_id;

	@Expose
	private Partner partner;
	// 用户id
	@Expose
	private Integer user_id;
	// 登录标识
	@Expose
	private String token;


	public Integer getRobot_id() {
		return robot_id;
	}

	public void setRobot_id(Integer robot_id) {
		this.robot_id = robot_id;
	}

	/**
	 * Requires both partner and partner.rong to be non-null, as does every VoIP getter and setter
	 * below; a missing partner in the response makes these calls throw NullPointerException.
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

	public Integer getUser_id() {
		return user_id;
	}

	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}


	/**
	 * The whole object is printed through GsonHelper.toJson rather than field by field.
	 */
	@Override
	public String toString() {
		return GsonHelper.toJson(this);
	}
}
