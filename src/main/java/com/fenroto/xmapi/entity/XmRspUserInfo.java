/*
 * Holds a user profile: ids, two name fields, a region, an avatar time and int sex and subscribe
 * codes, each with a getter and setter. user_avatar is declared but has no accessor.
 */
package com.fenroto.xmapi.entity;

public class XmRspUserInfo {

	private long avatar_time;
	/**
	 * nice_name and nick_name are separate fields with separate accessors, so setting one does not
	 * change the other.
	 */
	private String nice_name;
	private String nick_name;
	private String region;
	private int sex;
	private int subscribe;
	/**
	 * Has no getter or setter, so nothing in this class reads or writes it.
	 */
	private String user_avatar;
	private String user_id;
	/**
	 * A String here, while ShareListDTO in the share data type stores uuid as a long.
	 */
	private String uuid;


	public long getAvatar_time() {
		return avatar_time;
	}

	public String getNice_name() {
		return nice_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getRegion() {
		return region;
	}

	public int getSex() {
		return sex;
	}

	public int getSubscribe() {
		return subscribe;
	}


	public String getUser_id() {
		return user_id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAvatar_time(long avatar_time) {
		this.avatar_time = avatar_time;
	}

	public void setNice_name(String nice_name) {
		this.nice_name = nice_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}


	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
