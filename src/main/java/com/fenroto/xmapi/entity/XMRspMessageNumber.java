/*
 * Holds one int count, system_num, with a getter and a setter.
 */
package com.fenroto.xmapi.entity;

public class XMRspMessageNumber {
		private int system_num;

		public int getSystem_num() {
				return system_num;
		}

		public void setSystem_num(int system_num) {
				this.system_num = system_num;
		}
}
