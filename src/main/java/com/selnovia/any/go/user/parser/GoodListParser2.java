/*
 * Turns an XML response into a flat list of Goods. Every good element found under any good_list
 * element becomes one Goods object, appended in document order. Attributes are copied as strings
 * into the fields they map to, and three of them are parsed as integers when present. The text of
 * a direct img child becomes the share URL. The list is created with the object and parse never
 * clears it, so reusing one instance across responses mixes their results.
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

public class GoodListParser2 extends BaseParser {
	/**
	 * Created with the object and never cleared by parse; setGoods swaps in another list, and
	 * later calls append to that one.
	 */
	List<Goods> goods = new ArrayList<Goods>();
	public List<Goods> getGoods() {
		return goods;
	}
	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}
	
	public GoodListParser2() {
		super();
	}

	@Override
	public void parse(Element item) throws ResponseException {
		super.parse(item);
		
    	NodeList goodsGroupNodes = item.getElementsByTagName("good_list");
		for (int i = 0; i < goodsGroupNodes.getLength(); i++) {
            Element goodsGroupNode = (Element) goodsGroupNodes.item(i);
            
        	NodeList goodsNodes = goodsGroupNode.getElementsByTagName("good");
    		for (int j = 0; j < goodsNodes.getLength(); j++) {
                Element goodsNode = (Element) goodsNodes.item(j);
                
                Goods good = new Goods();
                good.setId(goodsNode.getAttribute("id"));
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
                // An absent attribute reads as "" and is skipped, leaving status unset. A value
                // like "7" becomes 7, while a non-numeric value makes parseInt throw out of parse,
                // and the goods added before it stay in the list.
                if (!goodsNode.getAttribute("sales_sum").equals(""))
                	good.setStatus(Integer.parseInt(goodsNode.getAttribute("sales_sum")));
                if (!goodsNode.getAttribute("s_lsum").equals(""))
                	good.setCommentCount(Integer.parseInt(goodsNode.getAttribute("s_lsum")));
                if (!goodsNode.getAttribute("s_lsum").equals(""))
                	good.setCommentCount(Integer.parseInt(goodsNode.getAttribute("s_lsum")));
                
    			// Only img is read among the direct children, and any other child element is
    			// ignored. Text nodes are named "#text" and never match; with several img children
    			// the last one's text wins.
    			NodeList childNodes = goodsNode.getChildNodes();
    			for(int m=0;m<childNodes.getLength();m++){
    				Node childNode = childNodes.item(m);
    				
    				if(childNode.getNodeName().equals("img")){
    					good.setShareUrl(childNode.getTextContent());
    				}
    			}

    			goods.add(good);
			}
		}
	}
}
