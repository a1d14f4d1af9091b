/*
 * Holds a long share_id and a nick_name string, each stored and returned as given, with no other
 * logic.
 */
package com.fenroto.xmapi.entity;

public class XMRspShareInfo  {
	private long share_id;
	private String nick_name;

	public long getShare_id() {
		return share_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setShare_id(long share_id) {
		this.share_id = share_id;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

}
