package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 投诉类型: id in contact, name in content, pinyin in reply, chuli in status.
 */
public class Feedback implements Serializable {

	String contact = "";
	String content = "";
	String reply = "";
	int status;

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
