/*
 * Holds six strings. Five of them each have a second getter, so getPayCount, getShipCount,
 * getReceiveCount, getCommentCount and getRefundCount return contactPhone, contactEmail,
 * contactAddress, contactZip and contactRemark.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;

/**
 * 订单数量: all, dfk, dfh, dsh, dpj and tksh of the order-count reply.
 */
public class ContactInfo implements Serializable {

	String contactName = "";
	String contactPhone = "";
	String contactEmail = "";
	String contactAddress = "";
	String contactZip = "";
	String contactRemark = "";

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	/**
	 * The counts are kept as text, so callers convert them before doing arithmetic, and a count
	 * that was never set reads as the empty string, not "0".
	 */
	public String getPayCount() {
		return contactPhone;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getShipCount() {
		return contactEmail;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getReceiveCount() {
		return contactAddress;
	}

	public String getContactZip() {
		return contactZip;
	}

	public void setContactZip(String contactZip) {
		this.contactZip = contactZip;
	}

	public String getCommentCount() {
		return contactZip;
	}

	public String getContactRemark() {
		return contactRemark;
	}

	public void setContactRemark(String contactRemark) {
		this.contactRemark = contactRemark;
	}

	public String getRefundCount() {
		return contactRemark;
	}
}
