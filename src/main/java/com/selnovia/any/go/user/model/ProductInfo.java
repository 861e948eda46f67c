/*
 * Holds one record as plain fields: twelve strings, seven ints and two booleans. Every field
 * except subtitle has a getter, and every field has its own setter. No setter touches a second
 * field, so each value is read back only by its own getter, except that getId also returns
 * productId.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 优惠券: id in productId, limit in brand, limit_area in category, limit_money in description, s_date in imageUrl, e_date in detailUrl, limit_goods in specs, limit_goods_id in unit, issued_id in productName, type in stock, limit_goods_type in minQty, limit_sum in maxQty, vouchers_type in weight, status in sales, useWay in sortOrder, surplus in rank.
 */
public class ProductInfo implements Serializable {

	/**
	 * Only setProductId writes this field, and both getProductId and getId read it.
	 */
	String productId = "";
	/**
	 * Every string starts empty, so before any setter runs no String getter returns null.
	 */
	String brand = "";
	String category = "";
	String description = "";
	String detailUrl = "";
	String imageUrl = "";
	String specs = "";
	String unit = "";
	String productName = "";
	String subtitle = "";
	String tag = "";
	String keywords = "";
	/**
	 * The seven ints start at 0, so a value that was never set cannot be told apart from an
	 * explicit 0.
	 */
	int stock;
	int minQty;
	int maxQty;
	int weight;
	int sales;
	int sortOrder;
	int rank;
	boolean featured;
	/**
	 * onSale starts true and featured starts false, so a record that never receives these values
	 * reads as on sale and not featured.
	 */
	boolean onSale = true;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Returns productId, so getId and getProductId always agree.
	 */
	public String getId() {
		return productId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getMinQty() {
		return minQty;
	}

	public void setMinQty(int minQty) {
		this.minQty = minQty;
	}

	public int getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	public boolean isOnSale() {
		return onSale;
	}

	public void setOnSale(boolean onSale) {
		this.onSale = onSale;
	}
}
