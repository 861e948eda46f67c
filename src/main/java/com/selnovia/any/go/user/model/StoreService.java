package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 区县: id in name, name in icon, pinyin in description, and its city's id in price and name in unit.
 */
public class StoreService implements Serializable {

	String name = "";
	String icon = "";
	String description = "";
	String price = "";
	String unit = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
