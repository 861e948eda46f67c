/*
 * Builds a list of Goods from a goods-list XML response, with one new object per good element
 * found anywhere under the root. Only the listed attributes and direct children are read. Each
 * object is appended to the goods field, so repeated parse calls on one instance keep extending
 * the same list.
 */
package com.selnovia.any.go.user.parser;

import com.selnovia.any.go.user.model.Goods;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 商品列表
 * 
 */
public class GoodListParser extends BaseParser {
	/**
	 * Starts empty. setGoods swaps in another list, which parse will then append to.
	 */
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
		NodeList nodeList = root.getElementsByTagName("good");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			Goods good = new Goods();
			good.setId(element.getAttribute("id"));
			good.setName(element.getAttribute("name"));
			good.setSubtitle(element.getAttribute("code"));
			good.setImageUrl(element.getAttribute("brand"));
			good.setCategory(element.getAttribute("ori_price"));
			good.setBrand(element.getAttribute("now_price"));
			good.setDescription(element.getAttribute("s_ldate"));
			good.setShopName(element.getAttribute("e_ldate"));
			// sales_sum and s_lsum are optional here. An empty or missing attribute is skipped
			// rather than passed to Integer.parseInt, which would throw.
			if (!element.getAttribute("sales_sum").equals("")) {
				good.setStatus(Integer.parseInt(element
						.getAttribute("sales_sum")));
			}
			if (!element.getAttribute("s_lsum").equals("")) {
				good.setCommentCount(Integer.parseInt(element
						.getAttribute("s_lsum")));
			}
			if (!element.getAttribute("s_lsum").equals("")) {
				good.setCommentCount(Integer.parseInt(element
						.getAttribute("s_lsum")));
			}
			NodeList childNodes = element.getChildNodes();
			// Text nodes between tags report the name "#text" and fall through all three checks.
			for (int j = 0; j < childNodes.getLength(); j++) {
				Node node = childNodes.item(j);
				if (node.getNodeName().equals("img")) {
					good.setShareUrl(node.getTextContent());
				} else if (node.getNodeName().equals("jkd")) {
					good.setSpecs(node.getTextContent());
				} else if (node.getNodeName().equals("xsm")) {
					good.setVideoUrl(node.getTextContent());
				}
			}
			goods.add(good);
		}
	}
}
