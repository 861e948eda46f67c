/*
 * Builds the request for yh_user_order_use_vouchers_price_1_0.do from a city id, an is_hdfk flag,
 * a voucher id and a list of goods. writeBody adds the shared session attributes and checksum to
 * the base body, then the three scalar attributes, then a "goodslist" element with one "goods"
 * child per item. Each child carries the id, quantity, two class ids and a price pair chosen from
 * the item's brand and category fields.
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

public class OrderUseVouchersPriceRequest extends BaseRequest{
	String cityId = "";
	/**
	 * The constructor replaces this list with the caller's; a null list makes writeBody throw at
	 * goods.size().
	 */
	ArrayList<Goods> goods = new ArrayList<Goods>();
	int isHdfk;
	String vouchersId = "";
	
	public OrderUseVouchersPriceRequest(String cityId, ArrayList<Goods> goods,
			int isHdfk, String vouchersId) {
		super();
		this.cityId = cityId;
		this.goods = goods;
		this.isHdfk = isHdfk;
		this.vouchersId = vouchersId;
	}
	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance()
				.getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig
				.getInstance().getCsValue()));
		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(
						AppConfig.getInstance().getSessionId()
								+ getTimestamp()
								+ AppConfig.getInstance().getCsValue()
								+ getRequestId()).getBytes(), getRsaKey())));
		// These attributes must be written before the goodslist child opens, because attributes
		// are rejected once content starts.
		serializer.attribute(null, "city_id", cityId);
		serializer.attribute(null, "is_hdfk", String.valueOf(isHdfk));
		serializer.attribute(null, "vouchers_id", vouchersId);
		// An empty goods list still produces an empty goodslist element.
		serializer.startTag(null, "goodslist");
		for (int i = 0; i < goods.size(); i++) {
			serializer.startTag(null, "goods");
			serializer.attribute(null, "id", goods.get(i).getId());
			serializer.attribute(null, "sum", String.valueOf(goods.get(i)
					.getQuantity()));
			serializer.attribute(null, "class1_id", goods.get(i).getSize());
			serializer.attribute(null, "class2_id", goods.get(i).getMaterial());
			// Worked example: brand "-1" with category "12.50" gives price_type "0" and now_price
			// "12.50", while brand "9.90" gives price_type "1" and now_price "9.90". getBrand()
			// must not return null, or equals throws.
			serializer.attribute(null, "price_type", goods.get(i).getBrand().equals("-1")?"0":"1");
			serializer.attribute(null, "now_price", goods.get(i).getBrand().equals("-1")?goods.get(i).getCategory ():goods.get(i).getBrand());
			serializer.endTag(null, "goods");
		}
		serializer.endTag(null, "goodslist");
	}
	@Override
	protected String getPath() {
		return "yh_user_order_use_vouchers_price_1_0.do";
	}
	
	
}
