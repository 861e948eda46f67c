/*
 * A serializable message record whose strings start as "", except remark, which starts as "0"; the
 * two ints start at 0. Several fields have two or three names: id through getId, getMessageId and
 * getNickname; title, content and date through the avatar-url, email and mobile accessors; remark
 * through setRead.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 消息: id, title, content, date, the read flag in remark ("0" unread, "1" read), the type in level and the push status in score.
 */
public class UserInfo2 implements Serializable {

	String id = "";
	String title = "";
	String content = "";
	String date = "";
	/**
	 * Starts as "0", so a new message counts as unread until setRead or setRemark stores another
	 * value.
	 */
	String remark = "0";
	int level;
	int score;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessageId() {
		return id;
	}

	public String getNickname() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatarUrl() {
		return title;
	}

	public void setAvatarUrl(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEmail() {
		return content;
	}

	public void setEmail(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMobile() {
		return date;
	}

	public void setMobile(String date) {
		this.date = date;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRead(String remark) {
		this.remark = remark;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Reads level, so it matches getLevel; there is no setType.
	 */
	public int getType() {
		return level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
