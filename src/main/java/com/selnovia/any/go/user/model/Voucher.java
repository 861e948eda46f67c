package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 广告: id in title, tilte in startTime, type in amount, image in endTime, goods id in usageRule.
 */
public class Voucher implements Serializable {

	String title = "";
	String startTime = "";
	String endTime = "";
	String usageRule = "";
	int amount;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdvId() {
		return title;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setUsageRule(String usageRule) {
		this.usageRule = usageRule;
	}

	public String getGoodsId() {
		return usageRule;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getType() {
		return amount;
	}
}
