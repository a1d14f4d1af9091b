/*
 * Holds one page of event history: a total count and a list of XMRspEventItem entries, all
 * Serializable so they can pass through Java serialization. Each item stores times, ids, file and
 * folder data, int codes and label ints. It also keeps a thumbnail path, read and selected flags,
 * and an optional CloudInfo with a video id and URL. Three methods derive values: isVideoItem
 * works from name, isCloudItem from cloud_info, and getName returns name with sn as the fallback.
 */
package com.fenroto.xmapi.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class XMRspEventInfo implements Serializable {

				/**
				 * Stored as given and not compared with history_list.size(), so the two can
				 * differ.
				 */
				private int total;
				private List<XMRspEventItem> history_list;

				public List<XMRspEventItem> getHistory_list() {
						return history_list;
				}

				public int getTotal() {
						return total;
				}

				public void setHistory_list(List<XMRspEventItem> history_list) {
						this.history_list = history_list;
				}

				public void setTotal(int total) {
						this.total = total;
				}

				/**
				 * Serializing an item writes every non-transient field, so myTag must be null or
				 * hold a Serializable object, or writeObject throws NotSerializableException.
				 */
				public static class XMRspEventItem implements Serializable {

						//事件开始时间
						private long start_time;

						//事件结束时间
						private long end_time;

						//事件标识
						private String event_id;


						private String sn;

						private int play_state;


						/**
						 * CloudInfo implements Serializable, so an item whose cloud_info is set
						 * serializes as well.
						 */
						private CloudInfo cloud_info;

						/**
						 * Arrays are Serializable, so an int[] label keeps the item serializable,
						 * and null is also allowed.
						 */
						private int[] label;//图片标签

						public int[] getLabel() {
								return label;
						}

						public void setLabel(int[] label) {
								this.label = label;
						}

						public CloudInfo getCloud_info() {
								return cloud_info;
						}

						public void setCloud_info(CloudInfo cloud_info) {
								this.cloud_info = cloud_info;
						}

						private String file_name;

						private int repair;

						private String folder;

						private int type;

						private int sub_type;

						private int tag;

						private String thumb_path; // 图片路径

						private boolean isRead; //是否读取过


						public boolean isRead() {
								return isRead;
						}

						public void setRead(boolean read) {
								isRead = read;
						}

						public String getThumb_path() {
								return thumb_path;
						}

						public void setThumb_path(String thumb_path) {
								this.thumb_path = thumb_path;
						}

						public void setEvent_id(String event_id) {
								this.event_id = event_id;
						}

						public long getStart_time() {
								return start_time;
						}

						public void setStart_time(long start_time) {
								this.start_time = start_time;
						}

						public long getEnd_time() {
								return end_time;
						}

						public void setEnd_time(long end_time) {
								this.end_time = end_time;
						}

						public String getFile_name() {
								return file_name;
						}

						public void setFile_name(String file_name) {
								this.file_name = file_name;
						}

						public int getRepair() {
								return repair;
						}

						public void setRepair(int repair) {
								this.repair = repair;
						}

						public String getFolder() {
								return folder;
						}

						public void setFolder(String folder) {
								this.folder = folder;
						}

						public int getType() {
								return type;
						}

						public void setType(int type) {
								this.type = type;
						}

						public int getSub_type() {
								return sub_type;
						}

						public void setSub_type(int sub_type) {
								this.sub_type = sub_type;
						}

						public int getTag() {
								return tag;
						}

						public void setTag(int tag) {
								this.tag = tag;
						}

						public boolean isVideoItem() {
								// Checks the raw name field, not getName, so the sn fallback never
								// makes an item count as video. For example, with name null and sn
								// set this returns false.
								return !TextUtils.isEmpty(name);
						}

						public boolean isCloudItem() {
								// Both checks are needed: the null check guards the second call,
								// and a CloudInfo with a null or empty URL does not count as a
								// cloud item.
								return getCloud_info() != null && !TextUtils.isEmpty(getCloud_info().getVideo_url());
						}


						// Falls back to the serial number when no name is set
						public String getName() {
								// When name and sn are both null the result is null, so callers
								// that display it still need a null check.
								return TextUtils.isEmpty(name) ? getSn() : name;
						}

						//附件删除方式
						private int deleteType;

						public int getDeleteType() {
								return deleteType;
						}

						public void setDeleteType(int deleteType) {
								this.deleteType = deleteType;
						}

						public String getEvent_id() {
								return event_id;
						}

						public String getSn() {
								return sn;
						}

						public void setSn(String sn) {
								this.sn = sn;
						}

						public int getPlay_state() {
								return play_state;
						}

						public void setPlay_state(int play_state) {
								this.play_state = play_state;
						}

						//事件名称
						private String name;


						/**
						 * Has no access modifier, so code in this package can set it directly as
						 * well as through setSelect. It defaults to false.
						 */
						boolean isSelect;

						/**
						 * 自定义tag
						 */
						private Object myTag;

						public boolean isSelect() {
								return isSelect;
						}

						public void setSelect(boolean select) {
								isSelect = select;
						}

						public Object getMyTag() {
								return myTag;
						}

						public void setMyTag(Object myTag) {
								this.myTag = myTag;
						}

						public void setName(String name) {
								this.name = name;
						}


						public static class CloudInfo implements Serializable {
								/**
								 * Both fields are package-private, so the enclosing item and other
								 * classes in this package can use them directly.
								 */
								long video_id;

								String video_url;

								public long getVideo_id() {
										return video_id;
								}

								public void setVideo_id(long video_id) {
										this.video_id = video_id;
								}

								public String getVideo_url() {
										return video_url;
								}

								public void setVideo_url(String video_url) {
										this.video_url = video_url;
								}
						}
				}


}
