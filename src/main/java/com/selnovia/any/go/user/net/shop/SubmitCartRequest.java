/*
 * Writes the body for submitting one cart item. It adds header attributes, a checksum over sid +
 * time + c_s + request id, city_id, and a single goods element with the item's id and quantity.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class SubmitCartRequest extends BaseRequest
{

	/**
	 * 购物车中提交的商品
	 */
	Goods goods = new Goods();
	String cityId="";

	public SubmitCartRequest(Goods goods,String cityId)
	{
		super();

		this.goods = goods;
		this.cityId = cityId;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "time", getTimestamp());
		// Only sid, time, c_s and request id feed the checksum. With s1, t, 3 and 7 the input is
		// s1t37, and city_id and the goods element stay outside it.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
						+ AppConfig.getInstance().getCs() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "city_id", cityId);
		serializer.startTag(null, "goods");
		serializer.attribute(null, "id", goods.getId());
		// The quantity is sent as decimal text, so 3 becomes sum="3". Each request carries exactly
		// one goods element.
		serializer.attribute(null, "sum", String.valueOf(goods.getQuantity()));
		serializer.endTag(null, "goods");
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_cart_submit_1_0.do";
	}
}
