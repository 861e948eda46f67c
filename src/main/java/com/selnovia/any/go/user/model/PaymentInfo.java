/*
 * Holds one record whose fields each answer to several accessor names, plus a UserInfo that starts
 * as a new instance and is reached through getAddress or getShipping. A value written through any
 * setter of a field is read back by every getter of that field.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 用户资料: the user id, phone in payDesc, name in payType, avatar in payTime, password in payAccount, sex in payStatus, and the default address.
 */
public class PaymentInfo implements Serializable {

	/**
	 * id is written by setId and setPayId and read by getId, getUserId, getToken, getBankName and
	 * getUsername.
	 */
	String id = "";
	String payDesc = "";
	String payType = "";
	String payTime = "";
	String payAccount = "";
	String myimId = "";
	int payStatus;
	UserInfo address = new UserInfo();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPayId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return id;
	}

	public String getToken() {
		return id;
	}

	public String getBankName() {
		return id;
	}

	public String getUsername() {
		return id;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	/**
	 * setTel shares payDesc with setPayDesc, and getPayDesc, getPhone and getAccount all read it.
	 */
	public void setTel(String payDesc) {
		this.payDesc = payDesc;
	}

	public String getPhone() {
		return payDesc;
	}

	public String getAccount() {
		return payDesc;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setName(String payType) {
		this.payType = payType;
	}

	public String getNickName() {
		return payType;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setImg(String payTime) {
		this.payTime = payTime;
	}

	public String getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}

	public void setMyimId(String myimId) {
		this.myimId = myimId;
	}

	/**
	 * getUserName, with a capital N, reads myimId, while getUsername, with a lower-case n, reads
	 * id. That one-letter case difference selects a different field.
	 */
	public String getUserName() {
		return myimId;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * setSex writes payStatus, so getPayStatus returns the sex value after it runs.
	 */
	public void setSex(int payStatus) {
		this.payStatus = payStatus;
	}

	public UserInfo getAddress() {
		return address;
	}

	public void setAddress(UserInfo address) {
		this.address = address;
	}

	public UserInfo getShipping() {
		return address;
	}

	public void setShipping(UserInfo address) {
		this.address = address;
	}
}
