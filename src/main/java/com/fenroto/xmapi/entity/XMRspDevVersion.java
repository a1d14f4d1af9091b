/*
 * Wraps a device version reply in an envelope with an int code, a message, a boolean result flag,
 * a timestamp and a PayloadDTO. The payload names a device by sn, gives it a status code and lists
 * LibraryListDTO entries. Each entry gives a type, current and next version strings, a build date,
 * a description, a model, a compile string, a latest flag and an upgrade code. Every class here
 * only stores and returns values, and no field is computed from another.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class XMRspDevVersion {
		private int code;
		private String msg;
		private PayloadDTO payload;
		/**
		 * The boolean is read through isResult, the JavaBeans form for boolean properties.
		 */
		private boolean result;
		private long timestamp;

		public int getCode() {
				return code;
		}

		public String getMsg() {
				return msg;
		}

		public PayloadDTO getPayload() {
				return payload;
		}

		public long getTimestamp() {
				return timestamp;
		}

		public boolean isResult() {
				return result;
		}

		public void setCode(int code) {
				this.code = code;
		}

		public void setMsg(String msg) {
				this.msg = msg;
		}

		public void setPayload(PayloadDTO payload) {
				this.payload = payload;
		}

		public void setResult(boolean result) {
				this.result = result;
		}

		public void setTimestamp(long timestamp) {
				this.timestamp = timestamp;
		}

		public static class PayloadDTO {
				private String sn;
				private int status;
				/**
				 * Null until set, so a null list and an empty list are separate states that
				 * readers must each handle.
				 */
				private List<LibraryListDTO> library_list;

				public List<LibraryListDTO> getLibrary_list() {
						return library_list;
				}

				public String getSn() {
						return sn;
				}

				public int getStatus() {
						return status;
				}

				public void setLibrary_list(List<LibraryListDTO> library_list) {
						this.library_list = library_list;
				}

				public void setSn(String sn) {
						this.sn = sn;
				}

				public void setStatus(int status) {
						this.status = status;
				}

				public static class LibraryListDTO {
						private String type;
						private String version;
						private long build_date;
						private String desc;
						/**
						 * Kept separate from version and returned as stored. Unlike the V1 entry
						 * type, getNext_version here has no fallback to version.
						 */
						private String next_version;
						private String model;
						private String compile;
						private boolean latest;
						/**
						 * An int code with no constants in this class, so the meaning of each
						 * value is left to the code that reads it.
						 */
						private int upgrade;

						public String getNext_version() {
								return next_version;
						}

						public String getType() {
								return type;
						}

						public String getVersion() {
								return version;
						}

						public long getBuild_date() {
								return build_date;
						}

						public String getDesc() {
								return desc;
						}

						public boolean isLatest() {
								return latest;
						}

						public int getUpgrade() {
								return upgrade;
						}

						public void setType(String type) {
								this.type = type;
						}

						public void setVersion(String version) {
								this.version = version;
						}

						public void setBuild_date(long build_date) {
								this.build_date = build_date;
						}

						public void setDesc(String desc) {
								this.desc = desc;
						}

						public String getModel() {
								return model;
						}

						public String getCompile() {
								return compile;
						}

						public void setModel(String model) {
								this.model = model;
						}

						public void setCompile(String compile) {
								this.compile = compile;
						}

						public void setNext_version(String next_version) {
								this.next_version = next_version;
						}

						public void setLatest(boolean latest) {
								this.latest = latest;
						}

						public void setUpgrade(int upgrade) {
								this.upgrade = upgrade;
						}

				}
		}
}
