/*
 * Collects the goods of order elements into one shared OrderInfo. Each order's id attribute
 * becomes the order id, overwritten by any later order element. Every good beneath an order
 * becomes a Goods added to the list returned by getProducts, and its quantity and inventory are
 * written to the application logger as they are parsed.
 */
package com.selnovia.any.go.user.orders;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderGoodsParser extends BaseParser {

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
			order.setOrderId(obj.getAttribute("id"));
			NodeList items = obj.getElementsByTagName("good");
			for (int j = 0; j < items.getLength(); j++) {
				Element item = (Element) items.item(j);
				Goods product = new Goods();
				product.setId(item.getAttribute("id"));
				// Each numeric attribute is read twice: an empty string is swapped for "0" before
				// parseInt, so status "" gives stock 0 and "4" gives 4. A non-numeric value still
				// throws NumberFormatException.
				product.setStock(Integer.parseInt(item.getAttribute("status").equals("") ? "0" : item.getAttribute("status")));
				product.setName(item.getAttribute("name"));
				product.setQuantity(Integer.parseInt((item.getAttribute("buy_sum").equals("")?"0":item.getAttribute("buy_sum"))));
				MyApplication.getInstance().getLogger().log("goods.buy_sum == "+product.getQuantity());
				product.setDescription(item.getAttribute("s_ldate"));
				product.setShopName(item.getAttribute("e_ldate"));
				product.setCommentCount(Integer.parseInt(item.getAttribute("s_lsum").equals("")?"0":item.getAttribute("s_lsum")));
				product.setFavoriteCount(Integer.parseInt(item.getAttribute("s_lsum_buy").equals("")?"0":item.getAttribute("s_lsum_buy")));
				product.setRating(Integer.parseInt((item.getAttribute("inventory_sum").equals("")?"0":item.getAttribute("inventory_sum"))));
				MyApplication.getInstance().getLogger().log("goods.Inventory_sum == "+product.getRating());
				// Logs the raw inventory_sum text next to the parsed value above, so an empty
				// attribute shows as blank beside 0.
				MyApplication.getInstance().getLogger().log("en.Inventory_sum == "+item.getAttribute("inventory_sum"));
				order.getProducts().add(product);
			}
		}
	}

}
