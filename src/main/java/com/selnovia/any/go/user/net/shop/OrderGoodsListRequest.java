/*
 * Writes the body for fetching the goods list of one order. It adds the shared sid, r_key, c_s and
 * time attributes, a checksum whose input puts the order id right after sid, and order_id.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class OrderGoodsListRequest extends BaseRequest
{
	String orderId = "";

	public OrderGoodsListRequest(String orderId)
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
		// Here the order id comes second. Sid s1, order o9, time t, c_s 3 and request id 7 give
		// s1o9t37, unlike the s1t3o97 used by the detail request, so the concatenation order
		// cannot be copied from another request.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + orderId
						+ getTimestamp() + AppConfig.getInstance().getCs() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "order_id", orderId);
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_goodslist_1_0.do";
	}
}
