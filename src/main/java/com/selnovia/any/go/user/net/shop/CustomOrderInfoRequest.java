/*
 * Writes the body for the custom order info call. After the base body it writes sid, r_key, c_s
 * and time, then a checksum, then the order id as order_id.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class CustomOrderInfoRequest extends BaseRequest
{
	String orderId = "";

	public CustomOrderInfoRequest(String orderId)
	{
		super();
		this.orderId = orderId;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "time", getTimestamp());
		// The hash input is sid + time + c_s + order id + request id. With sid s1, time t, c_s 3,
		// order o9 and request id 7 that is s1t3o97. The hash is then encrypted with getRsaKey()
		// and encoded by ByteEncoder.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
						+ AppConfig.getInstance().getCs() + orderId + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "order_id", orderId);
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_custom_orderinfo_1_0.do";
	}

}
