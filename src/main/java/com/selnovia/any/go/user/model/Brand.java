/*
 * Holds four strings, each written by one or two setters and read back by one or two differently
 * named getters.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 提现记录: ExchangeRecordListParser keeps id, date, ex_sum and tx_status.
 */
public class Brand implements Serializable {

	String id = "";
	String date = "";
	String exSum = "";
	String txStatus = "";

	/**
	 * setId and setName both write id, which getName and getDepositId read back.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return id;
	}

	public void setName(String id) {
		this.id = id;
	}

	public String getDepositId() {
		return id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return date;
	}

	public void setExSum(String exSum) {
		this.exSum = exSum;
	}

	public String getUrl() {
		return exSum;
	}

	public void setUrl(String exSum) {
		this.exSum = exSum;
	}

	/**
	 * setTxStatus and setLogo share txStatus, and getLogo and getType both return it.
	 */
	public void setTxStatus(String txStatus) {
		this.txStatus = txStatus;
	}

	public String getLogo() {
		return txStatus;
	}

	public void setLogo(String txStatus) {
		this.txStatus = txStatus;
	}

	public String getType() {
		return txStatus;
	}
}
