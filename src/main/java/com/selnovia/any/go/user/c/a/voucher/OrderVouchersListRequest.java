/*
 * Builds the request for order_vouchers_list_1_0.do from a city id, a total amount string and the
 * order's goods. After the base body and the shared session attributes and checksum, writeBody
 * adds totalAmount and city_id, then one "goods" element per item inside "goodslist". Every item
 * is written with the same fields and price rule as in the voucher price request.
 */
package com.selnovia.any.go.user.c.a.voucher;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import java.util.ArrayList;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class OrderVouchersListRequest extends BaseRequest{
	String cityId = "";
	/**
	 * The constructor replaces this default with the caller's list, which must not be null because
	 * writeBody calls goods.size().
	 */
	ArrayList<Goods> goods = new ArrayList<Goods>();
	String totalAmount = "";
	public OrderVouchersListRequest(String cityId,
			ArrayList<Goods> goods, String totalAmount) {
		super();
		this.cityId = cityId;
		this.goods = goods;
		this.totalAmount = totalAmount;
	}
	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCsValue()));
		serializer.attribute(null, "time", getTimestamp());
		// The checksum covers only session id, timestamp, c_s value and request id, not the amount
		// or goods.
		serializer.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getCsValue() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "totalAmount", totalAmount);
		serializer.attribute(null, "city_id", cityId);
		// An empty list yields an empty goodslist element.
		serializer.startTag(null, "goodslist");
		for(int i=0;i<goods.size();i++){
			serializer.startTag(null, "goods");
			serializer.attribute(null, "id", goods.get(i).getId());
			serializer.attribute(null, "sum", String.valueOf(goods.get(i).getQuantity()));
			serializer.attribute(null, "class1_id", goods.get(i).getSize());
			serializer.attribute(null, "class2_id", goods.get(i).getMaterial());
			// When getBrand() is "-1", price_type is "0" and now_price is taken from
			// getCategory(); otherwise price_type is "1" and the brand value itself is sent as
			// now_price.
			serializer.attribute(null, "price_type", goods.get(i).getBrand().equals("-1")?"0":"1");
			serializer.attribute(null, "now_price", goods.get(i).getBrand().equals("-1")?goods.get(i).getCategory ():goods.get(i).getBrand());
			serializer.endTag(null, "goods");
		}
		serializer.endTag(null, "goodslist");
	}
	@Override
	protected String getPath() {
		return "order_vouchers_list_1_0.do";
	}
	
}
