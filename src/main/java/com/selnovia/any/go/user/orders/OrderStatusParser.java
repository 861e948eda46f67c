/*
 * Fills one shared OrderInfo from the order elements of an order-status response, together with
 * the goods nested directly under each one. Every order element overwrites the scalar fields, so
 * with several elements the last one wins, though fields set only under a condition may keep an
 * earlier element's value. Each good child becomes a Goods passed to setProduct in child order.
 */
package com.selnovia.any.go.user.orders;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrderStatusParser extends BaseParser {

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
			order.setOrderType(Integer.parseInt(obj.getAttribute("status")));
			// status selects one extra field: 1 reads overdue into quantity, 2 reads revc_status
			// into pay status, and 5 reads com_status into ship status. For status 4, only the
			// order type 4 is stored.
			if ( obj.getAttribute("status").equals("1")){
				order.setQuantity(Integer.parseInt(obj.getAttribute("overdue")));
			}
			if ( obj.getAttribute("status").equals("2")){
				order.setPayStatus(Integer.parseInt( obj.getAttribute("revc_status")));
			}
			if ( obj.getAttribute("status").equals("5")){
				order.setShipStatus(Integer.parseInt(obj.getAttribute("com_status")));
			}

			// th_status is optional, but all_goods on the lines below is parsed without a check
			// and throws NumberFormatException when it is missing.
			if (!obj.getAttribute("th_status").equals("")) {
				order.setRating(Integer.parseInt(obj.getAttribute("th_status")));
			}
			order.setAddress(obj.getAttribute("date"));
			order.setRefundStatus(Integer.parseInt(obj.getAttribute("all_goods")));
			order.setPhone(obj.getAttribute("total_price"));
			order.setCloseTime(obj.getAttribute("zhifu_id"));
			// An empty pay_price is stored as the string "0.00", so once an order element is read
			// the receiver field is never empty.
			if (obj.getAttribute("pay_price").equals("")) {
				order.setReceiver("0.00");
			} else {
				order.setReceiver(obj.getAttribute("pay_price"));
			}
			order.setNote(obj.getAttribute("deliver_time"));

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
					// A good's status sets stock only when it is present; buy_sum below has no
					// such check.
					if (!goodsObj.getAttribute("status").equals("")) {
						product.setStock(Integer.parseInt(goodsObj.getAttribute("status")));
					}
					product.setCategory(goodsObj.getAttribute("ori_price"));
					product.setBrand(goodsObj.getAttribute("now_price"));
					product.setDiscount(goodsObj.getAttribute("buy_price"));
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
		}
	}

}
