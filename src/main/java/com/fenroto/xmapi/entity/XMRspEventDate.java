/*
 * Holds one event date as a string, which the class neither parses nor checks.
 */
package com.fenroto.xmapi.entity;

public class XMRspEventDate {

		String event_date; // 事件的日期

		public String getEvent_date() {
				return event_date;
		}

		public void setEvent_date(String event_date) {
				this.event_date = event_date;
		}

}
