/*
 * Pairs a device sn with a long index, and both fields are stored and returned without checks.
 */
package com.fenroto.xmapi.entity;

public class XMRspLayout {
	private long index;
	private String sn;

	public long getIndex() {
		return index;
	}

	public String getSn() {
		return sn;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}
}
