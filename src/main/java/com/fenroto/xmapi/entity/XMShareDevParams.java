/*
 * Holds share parameters: a device did, a device sn, an int device type and a list of
 * ShareCameraParams that each carry one camera sn. All fields are package-private, so classes in
 * this package can set them without the setters.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class XMShareDevParams {

		//分享的设备did
		String device_did;

		//分享的设备sn
		String device_sn;

		//分享的设备类型
		int device_type;

		//多个摄像机的 sn
		List<ShareCameraParams> camera_list;

		public String getDevice_did() {
				return device_did;
		}

		public void setDevice_did(String device_did) {
				this.device_did = device_did;
		}

		public String getDevice_sn() {
				return device_sn;
		}

		public void setDevice_sn(String device_sn) {
				this.device_sn = device_sn;
		}

		public int getDevice_type() {
				return device_type;
		}

		public void setDevice_type(int device_type) {
				this.device_type = device_type;
		}

		public List<ShareCameraParams> getCamera_list() {
				return camera_list;
		}

		public void setCamera_list(List<ShareCameraParams> camera_list) {
				this.camera_list = camera_list;
		}

		/**
		 * A list of these lets one set of parameters name several cameras by sn. The list stays
		 * null when none are set.
		 */
		public static class ShareCameraParams{
				String camera_sn;

				public String getCamera_sn() {
						return camera_sn;
				}

				public void setCamera_sn(String camera_sn) {
						this.camera_sn = camera_sn;
				}
		}

}
