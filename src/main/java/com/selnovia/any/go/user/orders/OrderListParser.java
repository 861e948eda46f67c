/*
 * Builds one new OrderInfo for each order element of an order-list response and appends it to the
 * orders list once its goods are read. Most numeric attributes are parsed only when present, and
 * empty price attributes fall back to "0.00" strings. Each order's direct good children become
 * Goods passed to setProduct in child order. The stored pay_price is written to the application
 * logger.
 */
package com.selnovia.any.go.user.orders;

import android.text.TextUtils;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrderListParser extends BaseParser {

	List<OrderInfo> orders = new ArrayList<OrderInfo>();

	public List<OrderInfo> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderInfo> orders) {
		this.orders = orders;
	}

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		NodeList objs = root.getElementsByTagName("order");
		for (int i = 0; i < objs.getLength(); i++) {
			Element obj = (Element) objs.item(i);
			OrderInfo order = new OrderInfo();
			order.setId(obj.getAttribute("id"));
			order.setOrderId(obj.getAttribute("order_id"));
			// status is the one order attribute parsed without an empty check, so a missing status
			// throws NumberFormatException and stops the list at the orders already added.
			order.setOrderType(Integer.parseInt(obj.getAttribute("status")));
			// TextUtils.isEmpty and the equals("") checks below behave alike here, because
			// getAttribute returns an empty string, not null, for an absent attribute. An absent
			// value leaves the field as the new OrderInfo had it.
			if (!TextUtils.isEmpty(obj.getAttribute("overdue"))) {
				order.setQuantity(Integer.parseInt(obj.getAttribute("overdue")));
			}
			if (!TextUtils.isEmpty(obj.getAttribute("rev_status"))) {
				order.setPayStatus(Integer.parseInt(obj.getAttribute("rev_status")));
			}
			if (!TextUtils.isEmpty(obj.getAttribute("com_status"))) {
				order.setShipStatus(Integer.parseInt(obj.getAttribute("com_status")));
			}

			if (!obj.getAttribute("th_status").equals("")) {
				order.setRating(Integer.parseInt(obj.getAttribute("th_status")));
			}
			order.setAddress(obj.getAttribute("date"));
			// Unlike the optional fields above, all_goods and total_price get explicit defaults:
			// refund status 0 and phone "0.00".
			if (!obj.getAttribute("all_goods").equals("")) {
				order.setRefundStatus(Integer.parseInt(obj.getAttribute("all_goods")));
			} else {
				order.setRefundStatus(0);
			}
			if (!obj.getAttribute("total_price").equals("")) {
				order.setPhone(obj.getAttribute("total_price"));
			} else {
				order.setPhone("0.00");
			}
			order.setCloseTime(obj.getAttribute("zhifu_id"));
			
			if (obj.getAttribute("pay_price").equals("")) {
				order.setReceiver("0.00");
			} else {
				order.setReceiver(obj.getAttribute("pay_price"));
			}
			MyApplication.getInstance().getLogger().log("MyOrderResp || pay_price -- "+order.getReceiver());
			order.setPayTime(obj.getAttribute("ps_tel"));

			NodeList items = obj.getChildNodes();
			for (int j = 0; j < items.getLength(); j++) {
				Node item = items.item(j);
				if (item.getNodeName().equals("good")) {
					Element goodsObj = (Element) item;
					Goods product = new Goods();
					product.setId(goodsObj.getAttribute("id"));
					product.setName(goodsObj.getAttribute("name"));
					product.setSubtitle(goodsObj.getAttribute("code"));
					product.setImageUrl(goodsObj.getAttribute("brand"));
					if (!goodsObj.getAttribute("status").equals("")) {
						product.setStock(Integer.parseInt(goodsObj.getAttribute("status")));
					}
					product.setCategory(goodsObj.getAttribute("ori_price"));
					product.setBrand(goodsObj.getAttribute("now_price"));
					product.setDiscount(goodsObj.getAttribute("buy_price"));
					// buy_sum is parsed without a check, so a good that lacks it makes the whole
					// parse fail.
					product.setQuantity(Integer.parseInt(goodsObj.getAttribute("buy_sum")));

					NodeList elems = goodsObj.getChildNodes();
					for (int k = 0; k < elems.getLength(); k++) {
						Node elem = elems.item(k);
						if (elem.getNodeName().equals("img")) {
							product.setShareUrl(elem.getTextContent());
						}
					}
					order.setProduct(product);
				}
			}
			orders.add(order);
		}
	}

}
