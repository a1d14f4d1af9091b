/*
 * Plain holder of one string with a getter and a setter; the token is not checked or parsed.
 */
package com.fenroto.xmapi.entity;

/**
 * Answer of a login, registration or password change: the access token of the session.
 */
public class XMRspLogin {
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
