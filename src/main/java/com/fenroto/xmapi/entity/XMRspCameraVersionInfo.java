/*
 * Holds a camera's serial number, a status code and a list of OTA entries, with a getter and
 * setter for each field and nothing derived. OtaListDTO describes one entry with a build date, its
 * own serial number, a latest flag, a type string, two int codes and a version string.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class XMRspCameraVersionInfo {
		private String camera_sn;
		private int camera_status;
		/**
		 * Null until set, so callers that iterate it need their own null check.
		 */
		private List<OtaListDTO> ota_list;

		public String getCamera_sn() {
				return camera_sn;
		}

		public int getCamera_status() {
				return camera_status;
		}

		public List<OtaListDTO> getOta_list() {
				return ota_list;
		}

		public void setCamera_sn(String camera_sn) {
				this.camera_sn = camera_sn;
		}

		public void setCamera_status(int camera_status) {
				this.camera_status = camera_status;
		}

		public void setOta_list(List<OtaListDTO> ota_list) {
				this.ota_list = ota_list;
		}

		public static class OtaListDTO {
				/**
				 * Declared long, so values past the int limit of 2147483647 still fit.
				 */
				private long build_date;
				private String camera_sn;
				/**
				 * Read through isLatest rather than getLatest, the JavaBeans form for boolean
				 * properties.
				 */
				private boolean latest;
				private String ota_type;
				private int sub_type;
				private int upgrade;
				private String version;

				public long getBuild_date() {
						return build_date;
				}

				public String getCamera_sn() {
						return camera_sn;
				}

				public String getOta_type() {
						return ota_type;
				}

				public int getSub_type() {
						return sub_type;
				}

				public int getUpgrade() {
						return upgrade;
				}

				public String getVersion() {
						return version;
				}

				public boolean isLatest() {
						return latest;
				}

				public void setBuild_date(long build_date) {
						this.build_date = build_date;
				}

				public void setCamera_sn(String camera_sn) {
						this.camera_sn = camera_sn;
				}

				public void setLatest(boolean latest) {
						this.latest = latest;
				}

				public void setOta_type(String ota_type) {
						this.ota_type = ota_type;
				}

				public void setSub_type(int sub_type) {
						this.sub_type = sub_type;
				}

				public void setUpgrade(int upgrade) {
						this.upgrade = upgrade;
				}

				public void setVersion(String version) {
						this.version = version;
				}
		}
}
