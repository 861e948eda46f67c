/*
 * Holds three strings and an int with plain accessors. title is also read by getId and getOrderNo.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 投诉: id in title, date in content, text in time, status in type.
 */
public class Notice implements Serializable {

	String title = "";
	String content = "";
	String time = "";
	int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * getId and getOrderNo both return title, so all three getters give the same value.
	 */
	public String getId() {
		return title;
	}

	public String getOrderNo() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
