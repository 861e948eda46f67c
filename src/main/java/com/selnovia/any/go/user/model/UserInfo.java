/*
 * A serializable address record of string fields that start as "" and a boolean that starts false.
 * Every field except id has two setters that write the same field, so whichever is called last
 * wins. The boolean can be set but is never read here.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 收货地址: id, name in idCard, tel in sex, province in mobile, city in avatar, county in email, street in realName.
 */
public class UserInfo implements Serializable {

	String id = "";
	String idCard = "";
	String sex = "";
	String mobile = "";
	String avatar = "";
	String email = "";
	String realName = "";
	boolean defaultAddress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Reads id, so it gives the same value as getId.
	 */
	public String getName() {
		return id;
	}

	/**
	 * Writes idCard, the same field as setIdCard.
	 */
	public void setName(String idCard) {
		this.idCard = idCard;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Writes sex, like setSex; setProvinceName, setCityName, setCountyName and setAddress likewise
	 * write mobile, avatar, email and realName.
	 */
	public void setTel(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvinceName(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCityName(String avatar) {
		this.avatar = avatar;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCountyName(String email) {
		this.email = email;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setAddress(String realName) {
		this.realName = realName;
	}

	public void setDefault(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	/**
	 * Writes defaultAddress, the same flag as setDefault.
	 */
	public void setSubscribed(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}
}
