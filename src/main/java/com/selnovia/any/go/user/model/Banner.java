/*
 * Holds four strings and an int, and the getters use other names: getExchangeId reads id,
 * getImageUrl date, getLinkUrl exSum and getDescription balance.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 余额明细: ExchangeListParser keeps id, date, ex_sum, balance and type.
 */
public class Banner implements Serializable {

	String id = "";
	String date = "";
	String exSum = "";
	String balance = "";
	int type;

	public void setId(String id) {
		this.id = id;
	}

	public String getExchangeId() {
		return id;
	}

	/**
	 * Returns the int type field, not id, and the string id is read through getExchangeId.
	 */
	public int getId() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImageUrl() {
		return date;
	}

	public void setExSum(String exSum) {
		this.exSum = exSum;
	}

	public String getLinkUrl() {
		return exSum;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDescription() {
		return balance;
	}
}
