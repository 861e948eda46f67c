/*
 * Writes the body for return-order info. It adds header attributes, a checksum over sid + return
 * order id + time + c_s + request id, and the id as torder_id.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class ReturnInfoRequest extends BaseRequest
{
	String returnOrderId = "";

	public ReturnInfoRequest(String returnOrderId)
	{
		super();
		this.returnOrderId = returnOrderId;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "time", getTimestamp());
		// Example: sid s1, return order r5, time t, c_s 3 and request id 7 give s1r5t37. That
		// string is hashed, encrypted with getRsaKey() and encoded by ByteEncoder.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid()
						+ returnOrderId + getTimestamp() + AppConfig.getInstance().getCs()
						+ getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "torder_id", returnOrderId);
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_th_kinfo_1_0.do";
	}

}
