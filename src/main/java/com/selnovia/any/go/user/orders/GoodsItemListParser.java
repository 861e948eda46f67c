/*
 * Reads order line items from a good_list response into Goods, one per good element, and appends
 * them to the goods list. Besides copying the raw attributes, it stores buy_sum as both quantity
 * and minimum order, marks every item as on sale, and precomputes a line total.
 */
package com.selnovia.any.go.user.orders;

import android.text.TextUtils;

import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.Goods;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GoodsItemListParser extends BaseParser {

	List<Goods> goods = new ArrayList<Goods>();

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		NodeList lists = root.getElementsByTagName("good_list");
		for (int i = 0; i < lists.getLength(); i++) {
			Element list = (Element) lists.item(i);
			NodeList items = list.getElementsByTagName("good");
			for (int j = 0; j < items.getLength(); j++) {
				Element item = (Element) items.item(j);
				Goods cat = new Goods();
				cat.setId(item.getAttribute("id"));
				cat.setName(item.getAttribute("name"));
				cat.setSubtitle(item.getAttribute("code"));
				cat.setImageUrl(item.getAttribute("brand"));
				cat.setDiscount(item.getAttribute("buy_price"));
				// A missing buy_sum reaches parseInt as an empty string and throws
				// NumberFormatException, which ends the parse with only the items added so far.
				cat.setQuantity(Integer.parseInt(item.getAttribute("buy_sum")));
				cat.setMinOrder(Integer.parseInt(item.getAttribute("buy_sum")));
				cat.setOnSale(true);
				cat.setGuarantee(item.getAttribute("is_com"));
				// line total = unit price * quantity
				if (!TextUtils.isEmpty(cat.getDiscount()) && cat.getQuantity() > 0) {
					// Example: buy_price "12.5" and buy_sum 3 give 37.5, which PRICE_FORMAT turns
					// into the weight string. An empty price or a quantity of 0 leaves weight
					// unset.
					cat.setWeight(PageConstants.PRICE_FORMAT.format(Float.parseFloat(cat.getDiscount()) * cat.getQuantity()));
				}

				NodeList elems = item.getChildNodes();
				for (int k = 0; k < elems.getLength(); k++) {
					Node elem = elems.item(k);
					if (elem.getNodeName().equals("img")) {
						cat.setShareUrl(elem.getTextContent());
					}
				}
				goods.add(cat);
			}
		}
	}

}
