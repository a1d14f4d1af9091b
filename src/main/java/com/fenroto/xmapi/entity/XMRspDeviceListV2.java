/*
 * Same shape as XMRspDeviceList but with XMRspBaseHomeInfoV2 entries. total, device_list and
 * layout are stored and returned as given, with no check between them.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class XMRspDeviceListV2 {

	private int total;
	private List<XMRspBaseHomeInfoV2> device_list;
	private List<XMRspLayout> layout;

	public List<XMRspBaseHomeInfoV2> getDevice_list() {
		return device_list;
	}

	public List<XMRspLayout> getLayout() {
		return layout;
	}

	public int getTotal() {
		return total;
	}

	public void setDevice_list(List<XMRspBaseHomeInfoV2> device_list) {
		this.device_list = device_list;
	}

	public void setLayout(List<XMRspLayout> layout) {
		this.layout = layout;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
