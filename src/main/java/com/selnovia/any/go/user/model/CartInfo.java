/*
 * Holds one group record with its child items. cartId, cartName, shopName and createTime have
 * getters and setters, and three getters return the list of CartItem. Item carries an id and a
 * name; CartItem adds skuCode and picUrl and exposes the id again through getId.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类 (class1) with its class2 items: id, name, pinyin and image.
 */
public class CartInfo implements Serializable {

	String cartId = "";
	String cartName = "";
	String shopName = "";
	String createTime = "";
	String remark = "";
	/**
	 * getCartItems, getChildren and getGoodsList return this same stored list, and getCount is its
	 * size, so an item added through any of them shows in all four.
	 */
	List<CartItem> cartItems = new ArrayList<CartItem>();

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	/**
	 * Returns cartId, the same value as getCartId.
	 */
	public String getId() {
		return cartId;
	}

	public String getCartName() {
		return cartName;
	}

	public void setCartName(String cartName) {
		this.cartName = cartName;
	}

	public String getName() {
		return cartName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public int getCount() {
		return cartItems.size();
	}

	public List<CartItem> getCartItems() {
		return cartItems;
	}

	public List<CartItem> getChildren() {
		return cartItems;
	}

	public List<CartItem> getGoodsList() {
		return cartItems;
	}

	public static class Item implements Serializable {

		String itemId = "";
		String itemName = "";

		public String getItemId() {
			return itemId;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
	}

	public static class CartItem extends Item {

		String skuCode = "";
		String picUrl = "";

		/**
		 * Returns the inherited itemId, so getId and getItemId always agree.
		 */
		public String getId() {
			return itemId;
		}

		public void setSkuCode(String skuCode) {
			this.skuCode = skuCode;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
	}
}
