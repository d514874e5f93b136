/*
 * Serializable payload pairing a user id and names with paging fields (limit, type, page), all
 * marked @Expose for JSON. The numeric getters return primitives unboxed from boxed fields, so
 * each one must follow its setter.
 */
package com.fenvonor.robot.phone.business.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 用户
 */
public class UserId implements Serializable {

	@Expose
	private Long user_id;

	@Expose
	private Integer limit_num;

	@Expose
	private  Integer type;

        @Expose
	private Integer page;

	@Expose
	private String name;
	@Expose
	private String user_name;

	/**
	 * A fixed UID stops Java serialization from deriving one from the class shape, so adding
	 * members keeps older serialized data readable.
	 */
	private static final long serialVersionUID = -1347213011270752265L;

	/**
	 * Unboxing a null user_id throws NullPointerException; getLimitNum, getType and getPage behave
	 * the same way when their fields are unset.
	 */
	public long getUserId(){
		return user_id;
	}

	public void setUserId(long userId) {
		this.user_id = userId;
	}
	public int getLimitNum() {
		return limit_num;
	}
	public void setLimitNum(int limit_num) {
		this.limit_num = limit_num;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Leaves out name and prints only the id, user name and paging fields.
	 */
	@Override
	public String toString() {
		return "UserId{" +
				"user_id=" + user_id +
				", user_name='" + user_name + '\'' +
				", limit_num=" + limit_num +
				", type=" + type +
				", page=" + page +
				'}';
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String userName) {
		this.user_name = userName;
	}

	public void setName(String name)
	{
		this.name = name;
	}


	public String getName()
	{
		return name;
	}

}
