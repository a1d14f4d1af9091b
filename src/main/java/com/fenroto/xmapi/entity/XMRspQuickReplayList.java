/*
 * Holds a size and a list of ListDTO entries. Each entry has file, name and path strings, int
 * flag, position and second values, a long quick_id and an untyped temp object.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class XMRspQuickReplayList {
	/**
	 * Stored apart from list, so it is not kept equal to list.size().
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
		private String file;
		private int flag;
		private String name;
		private String path;
		private int position;
		/**
		 * Declared long, so ids above the int maximum of 2147483647 still fit.
		 */
		private long quick_id;
		private int second;
		/**
		 * Typed as Object, so callers must cast what getTemp returns to the type they stored.
		 */
		private Object temp;

		public String getFile() {
			return file;
		}

		public int getFlag() {
			return flag;
		}

		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}

		public int getPosition() {
			return position;
		}

		public long getQuick_id() {
			return quick_id;
		}

		public int getSecond() {
			return second;
		}

		public Object getTemp() {
			return temp;
		}

		public void setFile(String file) {
			this.file = file;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setQuick_id(long quick_id) {
			this.quick_id = quick_id;
		}

		public void setSecond(int second) {
			this.second = second;
		}

		public void setTemp(Object temp) {
			this.temp = temp;
		}
	}
}
