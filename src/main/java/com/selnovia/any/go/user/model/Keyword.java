package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 下载文件: the name of the file last downloaded (the new apk or the splash image).
 */
public class Keyword implements Serializable {

	String keyword = "";

	public Keyword() {
	}

	public Keyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getImageName() {
		return keyword;
	}
}
