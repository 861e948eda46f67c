/*
 * Copies the order-count attributes of the parsed element into one ContactInfo, one attribute per
 * field, then writes the stored values to the application logger. Absent attributes become "",
 * except dfh, which falls back to "0".
 */
package com.selnovia.any.go.user.parser;

import com.selnovia.any.go.user.model.ContactInfo;
import com.selnovia.any.go.user.ui.MyApplication;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;

public class OrderCountParser extends BaseParser {
	/*
	 * all:全部
	 * dfk:待付款
	 * dfh:待发货
	 * dsh:待收货
	 * dpj:待评价
	 */
	ContactInfo orderCounts;
	public ContactInfo getOrderCounts() {
		return orderCounts;
	}
	public void setOrderCounts(ContactInfo orderCounts) {
		this.orderCounts = orderCounts;
	}

	public OrderCountParser() {
		super();
		orderCounts = new ContactInfo();
	}
	
	@Override
	public void parse(Element element) throws ResponseException {
		super.parse(element);
		
		orderCounts.setContactName(element.getAttribute("all"));
		orderCounts.setContactPhone(element.getAttribute("dfk"));
		orderCounts.setContactEmail(element.getAttribute("dfh").equals("") ? "0" : element.getAttribute("dfh"));
		orderCounts.setContactAddress(element.getAttribute("dsh"));
		orderCounts.setContactZip(element.getAttribute("dpj"));
		orderCounts.setContactRemark(element.getAttribute("tksh"));
		// Logging goes through MyApplication.getInstance(), so the application instance must exist
		// when parse runs. The all value is stored but not logged.
		MyApplication.getInstance().getLogger().log(
				"dfk = " + orderCounts.getContactPhone() + "\n" +
				"dfh = " + orderCounts.getContactEmail() + "\n" +
				"dsh = " + orderCounts.getContactAddress() + "\n" +
				"dpj = " + orderCounts.getContactZip() + "\n" +
				"tksh = " + orderCounts.getContactRemark());
	}
	
}
