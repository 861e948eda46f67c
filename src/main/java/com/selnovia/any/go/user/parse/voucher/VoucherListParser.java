/*
 * Maps each "vouchers" element under the response root onto a ProductInfo after the base
 * XmlResponse parse and appends it to vouchers. It fills the same ProductInfo fields from the same
 * attributes as UserVoucherParser, except that limit_sum goes into maxQty, surplus, user_limit_sum
 * and user_get_sum are not read, and the sales, limit and weight values are written to the org.cj
 * application logger as they are parsed.
 */
package com.selnovia.any.go.user.parse.voucher;

import android.text.TextUtils;

import com.selnovia.any.go.user.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.http.response.XmlResponse;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VoucherListParser extends XmlResponse {

	/**
	 * Grows across parse calls; parse never clears it.
	 */
	List<ProductInfo> vouchers = new ArrayList<ProductInfo>();

	public List<ProductInfo> getVouchers() {
		return vouchers;
	}

	public void setVouchers(List<ProductInfo> vouchers) {
		this.vouchers = vouchers;
	}

	@Override
	public void parse(Element element) throws ResponseException {
		super.parse(element);
		NodeList nodeList = element.getElementsByTagName("vouchers");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			ProductInfo item = new ProductInfo();
			item.setProductId(itemElement.getAttribute("id"));
			// Numeric attributes are parsed only when non-empty; an absent one leaves the
			// ProductInfo default in place, and a non-numeric one throws NumberFormatException out
			// of parse.
			if(!TextUtils.isEmpty(itemElement.getAttribute("type"))){
				item.setStock(Integer.parseInt(itemElement.getAttribute("type")));
			}
			if(!TextUtils.isEmpty(itemElement.getAttribute("status"))){
				item.setSales(Integer.parseInt(itemElement.getAttribute("status")));
			}
			// Logs sales after the status step, so it shows the default when status was absent.
			MyApplication.getInstance().getLogger().log(item.getSales() + " vouchers.getType()");
			item.setBrand(itemElement.getAttribute("limit"));
			MyApplication.getInstance().getLogger().log("limit -- " + item.getBrand());
			item.setImageUrl(itemElement.getAttribute("s_date"));
			item.setDetailUrl(itemElement.getAttribute("e_date"));
			
			// Blank limit_money becomes "0", keeping description non-empty.
			item.setDescription(itemElement.getAttribute("limit_money").equals("")?"0":itemElement.getAttribute("limit_money"));
			if(!TextUtils.isEmpty(itemElement.getAttribute("limit_goods_type"))){
				item.setMinQty(Integer.parseInt(itemElement.getAttribute("limit_goods_type")));
			}
			item.setSpecs(itemElement.getAttribute("limit_goods"));
			item.setUnit(itemElement.getAttribute("limit_goods_id"));
			
			if(!TextUtils.isEmpty(itemElement.getAttribute("vouchers_type"))){
				item.setWeight(Integer.parseInt(itemElement.getAttribute("vouchers_type")));
			}
			MyApplication.getInstance().getLogger().log("vouchers_type -- " + item.getWeight());
			if(!TextUtils.isEmpty(itemElement.getAttribute("vouchers_type"))){
				item.setWeight(Integer.parseInt(itemElement.getAttribute("vouchers_type")));
			}
		
			if(!TextUtils.isEmpty(itemElement.getAttribute("limit_sum"))){
				item.setMaxQty(Integer.parseInt(itemElement.getAttribute("limit_sum")));
			}
			item.setProductName(itemElement.getAttribute("issued_id"));
			item.setSubtitle(itemElement.getAttribute("name"));
			if(!TextUtils.isEmpty(itemElement.getAttribute("useWay"))){
				item.setSortOrder(Integer.parseInt(itemElement.getAttribute("useWay")));
			}
			item.setCategory(itemElement.getAttribute("limit_area"));
			
			
			vouchers.add(item);
		}
	}

}
