/*
 * Reads a goods-list response into strings and Goods objects. It first runs the inherited parse,
 * then copies the root's all_goods and total_price attributes. For every good element inside each
 * good_list element it builds a Goods and appends it to goodsList. Optional numeric attributes are
 * parsed only when non-empty, so a Goods keeps its own default for them. buy_sum has no such
 * check. goodsList is never cleared, so a second parse on the same parser adds to the goods from
 * the first.
 */
package com.selnovia.any.go.user.orders;

import android.text.TextUtils;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GoodsListParser extends BaseParser {
	 public String getAllGoods() {
		return allGoods;
	}

	public void setAllGoods(String allGoods) {
		this.allGoods = allGoods;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}
	/**
	 * Set from each good_list's s_n_buy when that attribute is non-empty. After parse it holds the
	 * value from the last such list, or 0 if no list had it.
	 */
	int selectedBuyCount;
	/**
	 * Stays "" until parse runs. DOM getAttribute also returns "" for a missing attribute, so an
	 * absent all_goods still reads as "".
	 */
	String allGoods = "";
	 String totalPrice = "";
List<Goods> goodsList = new ArrayList<Goods>();

@Override
public void parse(Element l_Root) throws ResponseException {

	super.parse(l_Root);
	allGoods = l_Root.getAttribute("all_goods");
	totalPrice = l_Root.getAttribute("total_price");
	
	// getElementsByTagName matches descendants at any depth, in document order, not only direct
	// children of the root.
	NodeList list = l_Root.getElementsByTagName("good_list");
	for (int i = 0; i < list.getLength(); i++){
		Element le = (Element) list.item(i);
		if(!le.getAttribute("s_n_buy").equals("")){
			selectedBuyCount = Integer.parseInt(le.getAttribute("s_n_buy"));
		}
		// Collects every good descendant of this good_list, so goods are added to goodsList in
		// document order.
		NodeList lNodeList0 = le.getElementsByTagName("good");
		for (int j = 0; j < lNodeList0.getLength(); j++) {
			Goods lGoods = new Goods();
			Element lElement = (Element) lNodeList0.item(j);

			lGoods.setId(lElement.getAttribute("id"));

			lGoods.setName(lElement.getAttribute("name"));
			lGoods.setCode(lElement.getAttribute("code"));
			lGoods.setBrand(lElement.getAttribute("brand"));
			if(!lElement.getAttribute("status").equals("")){
				lGoods.setStatus(Integer.parseInt(lElement.getAttribute("status")));
			}
			
			lGoods.setOriPrice(lElement.getAttribute("ori_price"));
			lGoods.setNowPrice(lElement.getAttribute("now_price"));
			lGoods.setLimitStartDate(lElement.getAttribute("s_ldate"));
			lGoods.setLimitEndDate(lElement.getAttribute("e_ldate"));
			if (!TextUtils.isEmpty(lElement.getAttribute("deliver_time"))) {
				lGoods.setDeliverTime(lElement.getAttribute("deliver_time"));
			}
					
			// buy_sum is parsed with no empty check. A good without a numeric buy_sum makes
			// Integer.parseInt throw NumberFormatException. That exception is not a
			// ResponseException, and goodsList keeps the goods added before the failing one.
			lGoods.setBuySum(Integer.parseInt(lElement.getAttribute("buy_sum")));
			// A missing total_price is stored as "0", so callers always get a numeric string for
			// it.
			if(lElement.getAttribute("total_price").equals("")){
				lGoods.setTotalPrice("0");
			}else{
				lGoods.setTotalPrice(lElement.getAttribute("total_price"));
			}
			lGoods.setClass1Id(lElement.getAttribute("class1_id"));
			lGoods.setClass2Id(lElement.getAttribute("class2_id"));
			lGoods.setClass1Name(lElement.getAttribute("class1_name"));
			lGoods.setClass2Name(lElement.getAttribute("class2_name"));
			if(!lElement.getAttribute("inventory_sum").equals("")){
				int  invenSum  =  Integer.parseInt(lElement.getAttribute("inventory_sum"));
				// a negative stock count is stored as zero
				invenSum =invenSum<=0 ? 0 :invenSum;
				lGoods.setInventorySum(invenSum);
			}
			if(!lElement.getAttribute("s_lsum").equals("")){
				 lGoods.setLimitSum(Integer.parseInt(lElement.getAttribute("s_lsum")));
			}
			
			// Logs the raw s_lsum and s_lsum_buy strings before either is parsed, so empty values
			// show up in the log as well.
			MyApplication.getInstance().getLogger().log("s_lsum == "+lElement.getAttribute("s_lsum")+" || "+"s_lsum_buy == "
			+lElement.getAttribute("s_lsum_buy"));
			if(!lElement.getAttribute("s_lsum_buy").equals("")){
				lGoods.setLimitSumBuy(Integer.parseInt(lElement.getAttribute("s_lsum_buy")));
			}
			if(!lElement.getAttribute("s_lsum").equals("")){
				 lGoods.setLimitSum(Integer.parseInt(lElement.getAttribute("s_lsum")));
			}
			// Only direct children named img are read. If a good has two img children, the second
			// one's text wins.
			NodeList lNodeList1 = lElement.getChildNodes();
			for (int k = 0; k < lNodeList1.getLength(); k++) {
				Node lNode = lNodeList1.item(k);
				if (lNode.getNodeName().equals("img")) {
					lGoods.setImg(lNode.getTextContent());
				}
			}
			
			goodsList.add(lGoods);
		}
}
}
	
	
}
