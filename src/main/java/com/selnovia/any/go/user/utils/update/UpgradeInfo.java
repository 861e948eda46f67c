package com.selnovia.any.go.user.utils.update;

/**
 * 升级信息 from the upgrade reply: the description is the dialog title and the size its message.
 * The reply status is 0 (no update), 1 (optional) or 2 (forced); getForce is 1 for a forced one.
 */
public class UpgradeInfo {

	String url = "";
	String description = "";
	long size;
	int status;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return description;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getMessage() {
		return size;
	}

	public int getForce() {
		return status == 2 ? 1 : 0;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
