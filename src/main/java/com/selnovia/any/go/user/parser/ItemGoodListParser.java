/*
 * Collects Goods from every good element found under any good_list element and appends them in
 * document order to a list that parse never clears. String attributes are copied straight into
 * fields, including item_id into the remark. is_recommend, sales_sum and s_lsum are parsed as
 * integers only when non-empty. The text of direct img, jkd and xsm children fills the share URL,
 * specs and video URL.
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

public class ItemGoodListParser extends BaseParser {
	List<Goods> goods;
	public List<Goods> getGoods() {
		return goods;
	}
	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}
	
	public ItemGoodListParser() {
		super();
		goods = new ArrayList<Goods>();
	}

	@Override
	public void parse(Element item) throws ResponseException {
		super.parse(item);
    	// Both lookups search all descendants, so good elements at any depth inside a good_list
    	// are collected. A response with no good_list yields no goods.
    	NodeList goodsGroupNodes = item.getElementsByTagName("good_list");
		for (int i = 0; i < goodsGroupNodes.getLength(); i++) {
            Element goodsGroupNode = (Element) goodsGroupNodes.item(i);
            
        	NodeList goodsNodes = goodsGroupNode.getElementsByTagName("good");
    		for (int j = 0; j < goodsNodes.getLength(); j++) {
                Element goodsNode = (Element) goodsNodes.item(j);
                
                Goods good = new Goods();
                good.setId(goodsNode.getAttribute("id"));
                good.setRemark(goodsNode.getAttribute("item_id"));
                good.setName(goodsNode.getAttribute("name"));
                good.setSubtitle(goodsNode.getAttribute("code"));
                good.setImageUrl(goodsNode.getAttribute("brand"));
                good.setCategory(goodsNode.getAttribute("ori_price"));
                good.setBrand(goodsNode.getAttribute("now_price"));
                // is_recommend is read only when present. An absent attribute reads as "" and the
                // sales count is then left unset.
                if (!goodsNode.getAttribute("is_recommend").equals(""))
                	good.setSalesCount(Integer.parseInt(goodsNode.getAttribute("is_recommend")));
                good.setDescription(goodsNode.getAttribute("s_ldate"));
                good.setShopName(goodsNode.getAttribute("e_ldate"));
                // A non-numeric value makes parseInt throw out of parse. Goods built before it
                // stay in the list, and the current one is dropped.
                if (!goodsNode.getAttribute("sales_sum").equals(""))
                	good.setStatus(Integer.parseInt(goodsNode.getAttribute("sales_sum")));
                if (!goodsNode.getAttribute("s_lsum").equals(""))
                	good.setCommentCount(Integer.parseInt(goodsNode.getAttribute("s_lsum")));
                if (!goodsNode.getAttribute("s_lsum").equals(""))
                	good.setCommentCount(Integer.parseInt(goodsNode.getAttribute("s_lsum")));
                
    			// Only direct children are examined, and text nodes never match. When a child name
    			// repeats, the last one's text is kept.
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

}
