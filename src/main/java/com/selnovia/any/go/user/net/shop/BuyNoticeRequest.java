/*
 * Builds the XML body for the purchase-notice call. It first writes the base body, then the sid,
 * r_key, c_s and time attributes and the raw op code. Next come the pay type and total price, each
 * passed through SignUtil.encode with a fixed key string, and then the plain order id. Last is a
 * checksum: the hash of a concatenated string, encrypted with getRsaKey() and encoded by
 * ByteEncoder.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.cj.util.SignUtil;

import org.xmlpull.v1.XmlSerializer;

public class BuyNoticeRequest extends BaseRequest
{
	int op;
	String orderId = "";
	String totalPrice = "";
	int payType;
	String extraInfo = "";

	public BuyNoticeRequest(int op, String orderId, String totalPrice, int payType, String extraInfo)
	{
		super();
		this.op = op;
		this.orderId = orderId;
		this.totalPrice = totalPrice;
		this.payType = payType;
		this.extraInfo = extraInfo;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);

		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "time", getTimestamp());
		// op goes out as plain decimal text, while pay_type and totalprice below are encoded
		// before they are sent.
		serializer.attribute(null, "op", String.valueOf(op));
		// 支付方式与金额用密钥编码后传输
		serializer.attribute(null, "pay_type", SignUtil.encode(String.valueOf(payType), "CHANGEME"));
		serializer.attribute(null, "totalprice", SignUtil.encode(totalPrice, "CHANGEME"));
		serializer.attribute(null, "order_id", orderId);
		// The checksum input uses the encoded total price, not the raw one. It must therefore use
		// the same SignUtil.encode call and key as the totalprice attribute. Example: sid s1,
		// encoded price P, order o9, time t, c_s 3 and request id 7 hash the string s1Po9t37.
		// pay_type and op are not part of the input.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest
						.hash(AppConfig.getInstance().getSid() + SignUtil.encode(totalPrice, "CHANGEME") + orderId
								+ getTimestamp() + AppConfig.getInstance().getCs() +getRequestId()).getBytes(), getRsaKey())));
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_buynotice_1_0.do";
	}

}
