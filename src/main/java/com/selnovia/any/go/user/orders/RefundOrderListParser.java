/*
 * Builds a list of refund orders. Each order element becomes a new OrderInfo, filled from its
 * attributes and from its direct good children, and is then appended to orders. Every numeric
 * attribute is checked for an empty string before parseInt, so an absent one leaves its field as
 * the new object had it instead of throwing. A non-numeric value still throws
 * NumberFormatException.
 */
package com.selnovia.any.go.user.orders;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RefundOrderListParser extends BaseParser {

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
			if (!obj.getAttribute("th_status").equals("")) {
				order.setRating(Integer.parseInt(obj.getAttribute("th_status")));
			}
			// The order type comes from order_status here, not from the status attribute that the
			// order-list parser uses.
			if (!obj.getAttribute("order_status").equals("")) {
				order.setOrderType(Integer.parseInt(obj.getAttribute("order_status")));
			}
			if (!obj.getAttribute("revc_status").equals("")) {
				order.setPayStatus(Integer.parseInt(obj.getAttribute("revc_status")));
			}
			order.setAddress(obj.getAttribute("date"));
			if (!obj.getAttribute("all_goods").equals("")) {
				order.setRefundStatus(Integer.parseInt(obj.getAttribute("all_goods")));
			}
			order.setPhone(obj.getAttribute("total_price"));
			// Only pay_price gets a default, "0.00"; total_price and the other string attributes
			// are stored as read, possibly empty.
			if (obj.getAttribute("pay_price").equals("")) {
				order.setReceiver("0.00");
			} else {
				order.setReceiver(obj.getAttribute("pay_price"));
			}
			order.setNote(obj.getAttribute("deliver_time"));
			// t_goods and t_price are kept as raw strings in the create-time and coupon-code
			// fields.
			order.setCreateTime(obj.getAttribute("t_goods"));
			order.setCouponCode(obj.getAttribute("t_price"));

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
					// Unlike the single refund parser, this one also stores class1_id as the
					// good's size.
					product.setSize(goodsObj.getAttribute("class1_id"));
					product.setCategory(goodsObj.getAttribute("ori_price"));
					product.setBrand(goodsObj.getAttribute("now_price"));
					product.setDiscount(goodsObj.getAttribute("buy_price"));
					if (!goodsObj.getAttribute("buy_sum").equals("")) {
						product.setQuantity(Integer.parseInt(goodsObj.getAttribute("buy_sum")));
					}

					NodeList elems = goodsObj.getChildNodes();
					for (int k = 0; k < elems.getLength(); k++) {
						Node elem = elems.item(k);
						if (elem.getNodeName().equals("img")) {
							product.setShareUrl(elem.getTextContent());
						}
					}
					// Each good is passed to setProduct in child order before the order itself is
					// added to the list.
					order.setProduct(product);
				}
			}
			orders.add(order);
		}
	}

}
