/*
 * Holds an id read by both getId and getKey, a hint, an int sortOrder and a list of option
 * strings.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格: id, name in hint, the option names and the chosen option index.
 */
public class Filter implements Serializable {

	String id = "";
	String hint = "";
	int sortOrder;
	/**
	 * There is no setter: options are added through getOptions, which returns this list itself.
	 */
	List<String> options = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return id;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public List<String> getOptions() {
		return options;
	}
}
