/*
 * Reads three price attributes straight off the response root element after the base XmlResponse
 * parse and exposes them as strings through the getters.
 */
package com.selnovia.any.go.user.parse.voucher;

import com.selnovia.any.go.user.common.PageConstants;

import org.cj.exception.ResponseException;
import org.cj.http.response.XmlResponse;
import org.w3c.dom.Element;

public class PriceParser extends XmlResponse {

	String totalPrice = "";
	String payPrice = "";
	String discountPrice = "";
	
	

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	@Override
	public void parse(Element element) throws ResponseException {
		super.parse(element);
		totalPrice = element.getAttribute("total_price");
		// pay_price and discount_price go through Float.parseFloat and PageConstants.PRICE_FORMAT,
		// while total_price is kept as sent; a missing or non-numeric pay or discount attribute
		// throws NumberFormatException out of parse.
		payPrice = PageConstants.PRICE_FORMAT.format(Float.parseFloat(element.getAttribute("pay_price")));
		discountPrice = PageConstants.PRICE_FORMAT.format(Float.parseFloat(element.getAttribute("discount_price")));
	}

}
