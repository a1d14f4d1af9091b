/*
 * Groups a pic_id, a list of strings and four UrlDTO lists named packages, videos, images and
 * package_video, each with a getter and setter. Each UrlDTO stores a content type, an id and a
 * url.
 */
package com.fenroto.xmapi.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XMRspFeebackFileBen {
	private long pic_id;
	/**
	 * Plain strings, unlike the four lists below, whose elements also carry an id and a content
	 * type.
	 */
	private List<String> pic_list;
	private List<UrlDTO> packages;
	private List<UrlDTO> videos;
	private List<UrlDTO> images;
	private List<UrlDTO> package_video;

	public List<UrlDTO> getPackage_video() {
		return package_video;
	}

	public void setPackage_video(List<UrlDTO> package_video) {
		this.package_video = package_video;
	}

	public long getPic_id() {
		return pic_id;
	}

	public List<String> getPic_list() {
		return pic_list;
	}

	public List<UrlDTO> getPackages() {
		return packages;
	}

	public List<UrlDTO> getVideos() {
		return videos;
	}

	public List<UrlDTO> getImages() {
		return images;
	}

	public void setPic_id(long pic_id) {
		this.pic_id = pic_id;
	}

	public void setPic_list(List<String> pic_list) {
		this.pic_list = pic_list;
	}

	public void setPackages(List<UrlDTO> packages) {
		this.packages = packages;
	}

	public void setVideos(List<UrlDTO> videos) {
		this.videos = videos;
	}

	public void setImages(List<UrlDTO> images) {
		this.images = images;
	}

	public static class UrlDTO {
		/**
		 * Gson reads and writes this field under the key Content-Type, because a hyphen cannot
		 * appear in a Java field name. Without the annotation Gson would use the key contentType.
		 */
		@SerializedName("Content-Type")
		private String contentType;

		private String id;

		private String url;

		public String getContentType() {
			return contentType;
		}

		public String getId() {
			return id;
		}

		public String getUrl() {
			return url;
		}

		public void setContentType(String contentType) {
			this.contentType = contentType;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
