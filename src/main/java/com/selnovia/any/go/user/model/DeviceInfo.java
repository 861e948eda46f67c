/*
 * Holds five values with getters and setters. Three strings also take a second setter: setKeyword,
 * setCategory and setSubCategory write appVersion, imei and channel.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 商品搜索条件: search key, class1 and class2 ids, sort type and brand id.
 */
public class DeviceInfo implements Serializable {

	String appVersion = "";
	String imei = "";
	String channel = "";
	String userAgent = "";
	/**
	 * platform stays 0 until setPlatform runs.
	 */
	int platform;

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * Shares appVersion with setAppVersion, so the later of the two calls decides what
	 * getAppVersion returns.
	 */
	public void setKeyword(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setCategory(String imei) {
		this.imei = imei;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setSubCategory(String channel) {
		this.channel = channel;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}
}
