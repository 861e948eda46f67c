/*
 * Reads payment data from order elements into one shared OrderInfo: id, order number, total price,
 * zhifu_id and pay price. Each later order element overwrites the earlier values. No attribute is
 * parsed as a number, and absent ones are stored as empty strings.
 */
package com.selnovia.any.go.user.orders;

import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.ui.MyApplication;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderPayParser extends BaseParser {

	OrderInfo order = new OrderInfo();

	public OrderInfo getOrder() {
		return order;
	}

	public void setOrder(OrderInfo order) {
		this.order = order;
	}

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		NodeList objs = root.getElementsByTagName("order");
		for (int i = 0; i < objs.getLength(); i++) {
			Element obj = (Element) objs.item(i);
			order.setId(obj.getAttribute("id"));
			order.setOrderId(obj.getAttribute("order_id"));
			order.setPhone(obj.getAttribute("total_price"));
			order.setCloseTime(obj.getAttribute("zhifu_id"));

			// An empty pay_price is stored as "0.00", while the log below prints the raw
			// attribute, so in that case the log shows an empty value.
			if (obj.getAttribute("pay_price").equals("")) {
				order.setReceiver("0.00");
			} else {
				order.setReceiver(obj.getAttribute("pay_price"));
			}
			MyApplication.getInstance().getLogger().log("pay_price == "+obj.getAttribute("pay_price"));
			NodeList items = obj.getChildNodes();
			for (int j = 0; j < items.getLength(); j++) {
			}
		}
	}

}
