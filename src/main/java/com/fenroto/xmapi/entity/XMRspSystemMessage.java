/*
 * Holds a size and a list of system message entries. Each ListDTO stores an int type and status, a
 * system_id, a title, a sub_title and a long time. It also holds a Body carrying a device sn and
 * an isSelect flag with its own accessors.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class XMRspSystemMessage {

		/**
		 * Stored apart from list and not checked against list.size().
		 */
		private int size;
		private List<ListDTO> list;

		public int getSize() {
				return size;
		}

		public List<ListDTO> getList() {
				return list;
		}

		public void setSize(int size) {
				this.size = size;
		}

		public void setList(List<ListDTO> list) {
				this.list = list;
		}

		public static class ListDTO {
				private int type;
				private String system_id;
				/**
				 * Null until set, so calling getBody().getSn() needs a null check on the body
				 * first.
				 */
				private Body body;
				private int status;
				private String sub_title;
				private String title;
				private long time;
				/**
				 * Defaults to false, is read by isSelect and is changed by setSelect.
				 */
				private boolean isSelect;//是否被选中


				public boolean isSelect() {
						return isSelect;
				}

				public void setSelect(boolean select) {
						isSelect = select;
				}

				public int getType() {
						return type;
				}

				public String getSystem_id() {
						return system_id;
				}

				public Body getBody() {
						return body;
				}

				public int getStatus() {
						return status;
				}

				public String getSub_title() {
						return sub_title;
				}

				public String getTitle() {
						return title;
				}

				public long getTime() {
						return time;
				}

				public void setType(int type) {
						this.type = type;
				}

				public void setSystem_id(String system_id) {
						this.system_id = system_id;
				}

				public void setBody(Body body) {
						this.body = body;
				}

				public void setStatus(int status) {
						this.status = status;
				}

				public void setSub_title(String sub_title) {
						this.sub_title = sub_title;
				}

				public void setTitle(String title) {
						this.title = title;
				}

				public void setTime(long time) {
						this.time = time;
				}

				public static class Body {
						/**
						 * Package-private, so code in this package can read it without getSn.
						 */
						String sn;


						public String getSn() {
								return sn;
						}

						public void setSn(String sn) {
								this.sn = sn;
						}
				}
		}
}
