/*
 * Holds one order as string and int fields with getters and setters, plus a single Goods in
 * product and a list of Goods in products. setId and setOrderNo both write orderNo, and getOrderId
 * reads a separate field that neither of them touches. Strings start empty, counts and statuses
 * start at 0, and product starts as a new Goods, so getProduct returns non-null unless setProduct
 * is given null.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单. The order's id is its orderNo; date is kept in address, total_price in phone, zhifu_id in closeTime, pay_price in receiver, deliver_time in note, status in orderType.
 */
public class OrderInfo implements Serializable {

	String orderNo = "";
	String orderId = "";
	String address = "";
	String phone = "";
	String closeTime = "";
	String receiver = "";
	String note = "";
	String payTime = "";
	String createTime = "";
	String couponCode = "";
	/**
	 * These six ints stay 0 when they are never set, so an unset status reads the same as an
	 * explicit 0.
	 */
	int orderType;
	int quantity;
	int payStatus;
	int shipStatus;
	int rating;
	int refundStatus;
	int itemCount;
	/**
	 * Default object: a Goods made here has quantity 1, like any other new Goods.
	 */
	Goods product = new Goods();
	/**
	 * There is no setter: callers add goods through getProducts, which returns this stored list,
	 * not a copy.
	 */
	List<Goods> products = new ArrayList<Goods>();

	/**
	 * Fills orderNo, not orderId. After only setId has run, getOrderNo returns the id and
	 * getOrderId stays empty until setOrderId is called.
	 */
	public void setId(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getShipStatus() {
		return shipStatus;
	}

	public void setShipStatus(int shipStatus) {
		this.shipStatus = shipStatus;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public Goods getProduct() {
		return product;
	}

	public void setProduct(Goods product) {
		this.product = product;
	}

	public List<Goods> getProducts() {
		return products;
	}
}
