/*
 * Reads three voucher totals from the response root and then turns each "vouchers" element beneath
 * it into a ProductInfo appended to vouchers, all after the base XmlResponse parse. Numeric type,
 * status, limit_goods_type, vouchers_type, limit_sum and useWay are parsed into stock, sales,
 * minQty, weight, maxQty and sortOrder, and the other attributes are stored as strings. Each
 * voucher's sales and id are written to the org.cj application logger.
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

public class VoucherSummaryParser extends XmlResponse {

	List<ProductInfo> vouchers = new ArrayList<ProductInfo>();
	/**
	 * The three totals are kept as the raw attribute strings; they stay "" until parse runs, and
	 * an absent attribute also yields "" from getAttribute.
	 */
	String useSum = "";
	String overdueSum = "";
	String usedSum = "";
	public List<ProductInfo> getVouchers() {
		return vouchers;
	}

	public void setVouchers(List<ProductInfo> vouchers) {
		this.vouchers = vouchers;
	}

	
	
	public String getUseSum() {
		return useSum;
	}

	public void setUseSum(String useSum) {
		this.useSum = useSum;
	}

	public String getOverdueSum() {
		return overdueSum;
	}

	public void setOverdueSum(String overdueSum) {
		this.overdueSum = overdueSum;
	}

	public String getUsedSum() {
		return usedSum;
	}

	public void setUsedSum(String usedSum) {
		this.usedSum = usedSum;
	}

	@Override
	public void parse(Element element) throws ResponseException {
		super.parse(element);	
		// Totals come from attributes of the root element itself, not from the child vouchers
		// elements.
		this.useSum = element.getAttribute("use_sum");
		this.overdueSum = element.getAttribute("overdue_sum");
		this.usedSum = element.getAttribute("used_sum");
		NodeList nodeList = element.getElementsByTagName("vouchers");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			ProductInfo vouchersInfo = new ProductInfo();
			vouchersInfo.setProductId(itemElement.getAttribute("id"));
			// Integer attributes are parsed only when non-empty, so an absent one keeps the
			// ProductInfo default; non-numeric text throws NumberFormatException and aborts the
			// rest of parse, leaving vouchers partly filled.
			if(!TextUtils.isEmpty(itemElement.getAttribute("type"))){
				vouchersInfo.setStock(Integer.parseInt(itemElement.getAttribute("type")));
			}
			if(!TextUtils.isEmpty(itemElement.getAttribute("status"))){
				vouchersInfo.setSales(Integer.parseInt(itemElement.getAttribute("status")));
			}
			MyApplication.getInstance().getLogger().log(vouchersInfo.getSales() + " vouchers.getType()");
			vouchersInfo.setBrand(itemElement.getAttribute("limit"));
			vouchersInfo.setImageUrl(itemElement.getAttribute("s_date"));
			vouchersInfo.setDetailUrl(itemElement.getAttribute("e_date"));
			
			if(!TextUtils.isEmpty(itemElement.getAttribute("limit_goods_type"))){
				vouchersInfo.setMinQty(Integer.parseInt(itemElement.getAttribute("limit_goods_type")));
			}
			vouchersInfo.setSpecs(itemElement.getAttribute("limit_goods"));
			// limit_money falls back to "0" when missing, so description never ends up empty.
			vouchersInfo.setDescription(itemElement.getAttribute("limit_money").equals("")?"0":itemElement.getAttribute("limit_money"));
			vouchersInfo.setUnit(itemElement.getAttribute("limit_goods_id"));
			if(!TextUtils.isEmpty(itemElement.getAttribute("vouchers_type"))){
				vouchersInfo.setWeight(Integer.parseInt(itemElement.getAttribute("vouchers_type")));
			}
			
			if(!TextUtils.isEmpty(itemElement.getAttribute("vouchers_type"))){
				vouchersInfo.setWeight(Integer.parseInt(itemElement.getAttribute("vouchers_type")));
			}
		
			if(!TextUtils.isEmpty(itemElement.getAttribute("limit_sum"))){
				vouchersInfo.setMaxQty(Integer.parseInt(itemElement.getAttribute("limit_sum")));
			}
			vouchersInfo.setProductName(itemElement.getAttribute("issued_id"));
			vouchersInfo.setSubtitle(itemElement.getAttribute("name"));
			if(!TextUtils.isEmpty(itemElement.getAttribute("useWay"))){
				vouchersInfo.setSortOrder(Integer.parseInt(itemElement.getAttribute("useWay")));
			}
			vouchersInfo.setCategory(itemElement.getAttribute("limit_area"));
			
			// Logged after all fields are set, so sales here reflects the parsed status or the
			// default.
			MyApplication.getInstance().getLogger().log("vouchers_id == " + vouchersInfo.getProductId() + 
					"      vouchers_status" + vouchersInfo.getSales());
			vouchers.add(vouchersInfo);
		}
	}

	

}
