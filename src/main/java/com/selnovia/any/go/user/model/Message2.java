package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 卡券: id in title, name in content, image in time.
 */
public class Message2 implements Serializable {

	String title = "";
	String content = "";
	String time = "";

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPicUrl() {
		return time;
	}
}
