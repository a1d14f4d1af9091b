/*
 * Carries a bind_token and an sn. sn has a getter and a setter, while bind_token has only a getter
 * and is never assigned in this class.
 */
package com.fenroto.xmapi.entity;

public class XMRspConnectBean {
		private String bind_token;
		private String sn;

		public String getBind_token() {
				return bind_token;
		}

		public String getSn() {
				return sn;
		}

		public void setSn(String sn) {
				this.sn = sn;
		}
}
