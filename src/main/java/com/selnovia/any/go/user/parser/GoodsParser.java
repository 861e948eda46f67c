/*
 * Builds one Goods per good element found anywhere below the parsed element, appending them to the
 * list in document order. Attributes fill string fields directly, and sales_sum and s_lsum are
 * parsed as integers only when non-empty. The text of direct img, jkd and xsm children supplies
 * the share URL, specs and video URL. No enclosing good_list element is needed, unlike in the
 * good_list-based parsers.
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

public class GoodsParser extends BaseParser {
	List<Goods> goods;
	public List<Goods> getGoods() {
		return goods;
	}
	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}
	
	public GoodsParser() {
		super();
		goods = new ArrayList<Goods>();
	}

	@Override
	public void parse(Element item) throws ResponseException {
		super.parse(item);
    	NodeList goodsNodes = item.getElementsByTagName("good");
		for (int i = 0; i < goodsNodes.getLength(); i++) {
            Element goodsNode = (Element) goodsNodes.item(i);
            
            Goods good = new Goods();
            good.setId(goodsNode.getAttribute("id"));
            good.setName(goodsNode.getAttribute("name"));
            good.setSubtitle(goodsNode.getAttribute("code"));
            good.setImageUrl(goodsNode.getAttribute("brand"));
            good.setCategory(goodsNode.getAttribute("ori_price"));
            good.setBrand(goodsNode.getAttribute("now_price"));
            good.setDescription(goodsNode.getAttribute("s_ldate"));
            good.setShopName(goodsNode.getAttribute("e_ldate"));
            // An absent attribute reads as "" and is skipped. A non-numeric value makes parseInt
            // throw, which ends parse with the earlier goods already added and the current one
            // dropped.
            if (!goodsNode.getAttribute("sales_sum").equals(""))
            	good.setStatus(Integer.parseInt(goodsNode.getAttribute("sales_sum")));
            if (!goodsNode.getAttribute("s_lsum").equals(""))
            	good.setCommentCount(Integer.parseInt(goodsNode.getAttribute("s_lsum")));
            if (!goodsNode.getAttribute("s_lsum").equals(""))
            	good.setCommentCount(Integer.parseInt(goodsNode.getAttribute("s_lsum")));
            
			// Only direct children are checked, and text nodes never match. When a child name
			// repeats, the last child's text wins.
			NodeList childNodes = goodsNode.getChildNodes();
			for(int m=0;m<childNodes.getLength();m++){
				Node childNode = childNodes.item(m);
				
				if(childNode.getNodeName().equals("img")){
					good.setShareUrl(childNode.getTextContent());
				} else if(childNode.getNodeName().equals("jkd")){
					good.setSpecs(childNode.getTextContent());
				} else if(childNode.getNodeName().equals("xsm")){
					good.setVideoUrl(childNode.getTextContent());
				}
			}
			goods.add(good);
		}
	}
}
