/*
 * Fills one shared OrderInfo from the order elements of a refund response. Each order element
 * overwrites the scalar fields, so the last one wins. Each direct good child becomes a Goods
 * passed to setProduct in child order.
 */
package com.selnovia.any.go.user.orders;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RefundOrderParser extends BaseParser {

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
			// th_status, order_status and all_goods are parsed without an empty check, so an order
			// element missing any of them throws NumberFormatException and leaves the order partly
			// filled. revc_status, a good's status and buy_sum are optional.
			order.setRating(Integer.parseInt(obj.getAttribute("th_status")));
			order.setOrderType(Integer.parseInt(obj.getAttribute("order_status")));
			// When revc_status is absent, the pay status keeps its previous value, which with
			// several order elements may come from an earlier one.
			if (!obj.getAttribute("revc_status").equals("")) {
				order.setPayStatus(Integer.parseInt(obj.getAttribute("revc_status")));
			}
			order.setAddress(obj.getAttribute("date"));
			order.setRefundStatus(Integer.parseInt(obj.getAttribute("all_goods")));
			order.setPhone(obj.getAttribute("total_price"));
			order.setNote(obj.getAttribute("deliver_time"));
			// t_goods and t_price are kept as raw strings in the create-time and coupon-code
			// fields, and no pay price is read.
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
					order.setProduct(product);
				}
			}
		}
	}

}
