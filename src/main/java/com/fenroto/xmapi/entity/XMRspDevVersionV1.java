/*
 * Holds a camera's serial number, a status code and a list of OTA entries. It has the same shape
 * as the camera version type, but its entries add a next version. getNext_version is the only
 * derived value: it returns next_version or, when that is empty, version.
 */
package com.fenroto.xmapi.entity;

import android.text.TextUtils;

import java.util.List;

public class XMRspDevVersionV1 {
			private String camera_sn;
			private int camera_status;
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
					private long build_date;
					private boolean latest;
					private String ota_type;
					private String version;
					/**
					 * Has no setter, so within this class it is only read, through
					 * getNext_version.
					 */
					private String next_version;

					public long getBuild_date() {
							return build_date;
					}

					// Falls back to the current version when no next version is given
					public String getNext_version() {
							// TextUtils.isEmpty treats both null and a zero-length string as
							// empty. For example, with next_version null and version "2.1.0" this
							// returns "2.1.0", and if both are null the result is null.
							return TextUtils.isEmpty(next_version) ? version : next_version;
					}

					public String getOta_type() {
							return ota_type;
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

					public void setLatest(boolean latest) {
							this.latest = latest;
					}

					public void setOta_type(String ota_type) {
							this.ota_type = ota_type;
					}

					public void setVersion(String version) {
							this.version = version;
					}

			}
}
