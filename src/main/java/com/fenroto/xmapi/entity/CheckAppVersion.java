/*
 * Two plain holders: the top level with show, required and the nested window, and the window with
 * its four strings. No logic links them. A caller that checks show or required reads window
 * separately, and window is null if it was never set.
 */
package com.fenroto.xmapi.entity;

/**
 * Answer of the app version check: whether to show the update window, the window's texts, and
 * whether the update is required.
 */
public class CheckAppVersion {
	private boolean show;
	/**
	 * Kept as the raw int received; nothing here maps it to a flag.
	 */
	private int required;
	private WindowDTO window;

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public int getRequired() {
		return required;
	}

	public void setRequired(int required) {
		this.required = required;
	}

	public WindowDTO getWindow() {
		return window;
	}

	public void setWindow(WindowDTO window) {
		this.window = window;
	}

	/**
	 * The update window: icon url, title, text and the label of the confirm button.
	 */
	public static class WindowDTO {
		private String icon;
		private String title;
		private String content;
		private String confirm;

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getConfirm() {
			return confirm;
		}

		public void setConfirm(String confirm) {
			this.confirm = confirm;
		}
	}
}
