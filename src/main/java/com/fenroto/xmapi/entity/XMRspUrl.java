/*
 * Holds three strings, app_id, host and tenant, each stored and returned as given with no parsing
 * or checks.
 */
package com.fenroto.xmapi.entity;

public class XMRspUrl {
	private String app_id;

	private String host;

	private String tenant;

	public String getApp_id() {
		return app_id;
	}

	public String getHost() {
		return host;
	}

	public String getTenant() {
		return tenant;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}
}
