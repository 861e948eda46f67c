/*
 * Fills one shared OrderInfo from the order elements of an order-detail response, then turns each
 * of that order's direct good children into a Goods. Each order element overwrites the scalar
 * fields in turn, so the last one wins. Every good is passed to setProduct and also added to the
 * list returned by getProducts.
 */
package com.selnovia.any.go.user.orders;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrderDetailParser extends BaseParser {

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
			// status, all_goods and is_hdfk are parsed without an empty check, so an order element
			// missing any of them throws NumberFormatException.
			order.setOrderType(Integer.parseInt(obj.getAttribute("status")));
			// Only status 1 reads overdue, status 2 reads revc_status and status 5 reads
			// com_status. For status 3 none of the three is touched, so a value left by an earlier
			// order element survives.
			if ( obj.getAttribute("status").equals("1")){
				order.setQuantity(Integer.parseInt(obj.getAttribute("overdue")));
			}
			if ( obj.getAttribute("status").equals("2")){
				order.setPayStatus(Integer.parseInt( obj.getAttribute("revc_status")));
			}
			if ( obj.getAttribute("status").equals("5")){
				order.setShipStatus(Integer.parseInt(obj.getAttribute("com_status")));
			}
			order.setAddress(obj.getAttribute("date"));
			order.setRefundStatus(Integer.parseInt(obj.getAttribute("all_goods")));
			order.setPhone(obj.getAttribute("total_price"));
			order.setNote(obj.getAttribute("deliver_time"));
			order.setItemCount(Integer.parseInt(obj.getAttribute("is_hdfk")));

			NodeList items = obj.getChildNodes();
			for (int j = 0; j < items.getLength(); j++) {
				Node item = items.item(j);
				// getChildNodes also returns text nodes, whose name is "#text", so this name check
				// keeps the cast to Element from failing.
				if (item.getNodeName().equals("good")) {
					Element goodsObj = (Element) item;
					Goods product = new Goods();
					product.setId(goodsObj.getAttribute("id"));
					product.setName(goodsObj.getAttribute("name"));
					product.setSubtitle(goodsObj.getAttribute("code"));
					product.setImageUrl(goodsObj.getAttribute("brand"));
					product.setCategory(goodsObj.getAttribute("ori_price"));
					product.setBrand(goodsObj.getAttribute("now_price"));
					product.setQuantity(Integer.parseInt(goodsObj.getAttribute("buy_sum")));

					NodeList elems = goodsObj.getChildNodes();
					for (int k = 0; k < elems.getLength(); k++) {
						Node elem = elems.item(k);
						if (elem.getNodeName().equals("img")) {
							product.setShareUrl(elem.getTextContent());
						}
					}
					order.setProduct(product);					
					order.getProducts().add(product);
				}
			}
		}
	}

}
