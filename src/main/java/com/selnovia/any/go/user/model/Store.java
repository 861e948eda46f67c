/*
 * A serializable record of string fields that each start as "", so getters return "" rather than
 * null until a setter stores another value, plus a list of StoreService entries that starts empty.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市: id in name, name in address, pinyin in phone, and its counties.
 */
public class Store implements Serializable {

	String name = "";
	String address = "";
	String phone = "";
	List<StoreService> services = new ArrayList<StoreService>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * getId and getCityId both read name, so setName changes all three.
	 */
	public String getId() {
		return name;
	}

	public String getCityId() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it change this Store; there is
	 * no setter for it.
	 */
	public List<StoreService> getServices() {
		return services;
	}
}
