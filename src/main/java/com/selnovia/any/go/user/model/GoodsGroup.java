/*
 * Holds an id, imageUrl, subtitle, an int count and a list of Goods. All strings start empty.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动: id, name in imageUrl, type in count, image in subtitle, and its goods.
 */
public class GoodsGroup implements Serializable {

	String id = "";
	String imageUrl = "";
	String subtitle = "";
	int count;
	/**
	 * There is no setter: callers add goods through getGoods, which returns this stored list, so
	 * it is never null.
	 */
	List<Goods> goods = new ArrayList<Goods>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<Goods> getGoods() {
		return goods;
	}
}
