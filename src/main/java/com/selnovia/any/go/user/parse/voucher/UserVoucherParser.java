/*
 * Maps each "vouchers" element under the response root onto a ProductInfo, after the base
 * XmlResponse parse, and appends it to vouchers for getVouchers. Voucher attributes land in
 * ProductInfo fields by position rather than meaning: integers such as type, status,
 * vouchers_type, surplus and useWay go into stock, sales, weight, rank and sortOrder, and the rest
 * are copied as strings.
 */
package com.selnovia.any.go.user.parse.voucher;

import android.text.TextUtils;

import com.selnovia.any.go.user.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.http.response.XmlResponse;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserVoucherParser extends XmlResponse {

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
		// getElementsByTagName matches "vouchers" elements at any depth in document order, so
		// nested ones are picked up too.
		NodeList nodeList = element.getElementsByTagName("vouchers");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			ProductInfo item = new ProductInfo();
			item.setProductId(itemElement.getAttribute("id"));
			// Each integer attribute is parsed only when non-empty, leaving the field at its
			// default when absent; a present but non-numeric value throws NumberFormatException
			// and stops the loop.
			if(!TextUtils.isEmpty(itemElement.getAttribute("type"))){
				item.setStock(Integer.parseInt(itemElement.getAttribute("type")));
			}
			if(!TextUtils.isEmpty(itemElement.getAttribute("status"))){
				item.setSales(Integer.parseInt(itemElement.getAttribute("status")));
			}
	
			item.setBrand(itemElement.getAttribute("limit"));
			item.setImageUrl(itemElement.getAttribute("s_date"));
			item.setDetailUrl(itemElement.getAttribute("e_date"));
			// An absent limit_money is stored as "0", so description is never empty.
			item.setDescription(itemElement.getAttribute("limit_money").equals("")?"0":itemElement.getAttribute("limit_money"));
			if(!TextUtils.isEmpty(itemElement.getAttribute("limit_goods_type"))){
				item.setMinQty(Integer.parseInt(itemElement.getAttribute("limit_goods_type")));
			}
			item.setSpecs(itemElement.getAttribute("limit_goods"));
			item.setUnit(itemElement.getAttribute("limit_goods_id"));
			if(!TextUtils.isEmpty(itemElement.getAttribute("vouchers_type"))){
				item.setWeight(Integer.parseInt(itemElement.getAttribute("vouchers_type")));
			}
			
			if(!TextUtils.isEmpty(itemElement.getAttribute("vouchers_type"))){
				item.setWeight(Integer.parseInt(itemElement.getAttribute("vouchers_type")));
			}
		
			item.setProductName(itemElement.getAttribute("issued_id"));
			item.setSubtitle(itemElement.getAttribute("name"));
			if(!TextUtils.isEmpty(itemElement.getAttribute("surplus"))){
				item.setRank(Integer.parseInt(itemElement.getAttribute("surplus")));
			}
			if(!TextUtils.isEmpty(itemElement.getAttribute("useWay"))){
				item.setSortOrder(Integer.parseInt(itemElement.getAttribute("useWay")));
			}
			item.setCategory(itemElement.getAttribute("limit_area"));
			// user_limit_sum and user_get_sum are kept as raw strings in tag and keywords.
			item.setTag(itemElement.getAttribute("user_limit_sum"));
			item.setKeywords(itemElement.getAttribute("user_get_sum"));
			
			
			vouchers.add(item);
		}
	}

}
