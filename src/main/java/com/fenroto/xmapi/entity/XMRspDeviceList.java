/*
 * Holds a total count, a list of XMRspBaseHomeInfo device entries and a list of XMRspLayout
 * entries. total is stored on its own, so nothing here checks it against the list sizes.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class XMRspDeviceList {

				private int total;
				private List<XMRspBaseHomeInfo> device_list;
				private List<XMRspLayout> layout;

		public List<XMRspBaseHomeInfo> getDevice_list() {
						return device_list;
		}

		public List<XMRspLayout> getLayout() {
				return layout;
		}

		public int getTotal() {
				return total;
		}

		public void setDevice_list(List<XMRspBaseHomeInfo> device_list) {
				this.device_list = device_list;
		}

		public void setLayout(List<XMRspLayout> layout) {
				this.layout = layout;
		}

		public void setTotal(int total) {
				this.total = total;
		}
}
