package com.selnovia.any.go.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌分组 (pinpai_list): id in name, name in icon, image in code.
 */
public class Category implements Serializable {

	String name = "";
	String icon = "";
	String code = "";
	List<SubCategory> children = new ArrayList<SubCategory>();

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<SubCategory> getChildren() {
		return children;
	}

	/**
	 * 品牌: image in id, id in name, name in url.
	 */
	public static class SubCategory implements Serializable {

		String id = "";
		String name = "";
		String url = "";

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
