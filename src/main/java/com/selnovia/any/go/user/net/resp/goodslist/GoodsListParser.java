/*
 * Turns a goods-list XML response into Goods objects. Every good element under any good_list
 * element becomes one entry, filled from its attributes and from its img and bk child elements.
 * Entries are appended to the goods list in document order, so a second parse call adds to what
 * the first produced.
 */
package com.selnovia.any.go.user.net.resp.goodslist;

import com.selnovia.any.go.user.model.Goods;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GoodsListParser extends BaseParser {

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
		// getElementsByTagName searches all descendants, so a good inside nested good_list
		// elements is collected once for each enclosing list.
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
				cat.setShipDate(item.getAttribute("have_point"));

				NodeList elems = item.getChildNodes();
				for (int k = 0; k < elems.getLength(); k++) {
					Node elem = elems.item(k);
					if (elem.getNodeName().equals("img")) {
						cat.setShareUrl(elem.getTextContent());
					} else if (elem.getNodeName().equals("bk")) {
						cat.setColor(elem.getTextContent());
					}
				}
				goods.add(cat);
			}
		}
	}

}
