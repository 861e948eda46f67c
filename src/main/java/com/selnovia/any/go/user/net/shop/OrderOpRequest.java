/*
 * Writes the body for an operation on one order. It adds header attributes, a checksum over sid +
 * time + order id + c_s + request id, order_id, the op code, and a bk child element holding the
 * remark text.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class OrderOpRequest extends BaseRequest
{
	String orderId = "";
	int op;
	String remark = "";

	public OrderOpRequest(String orderId, int op, String remark)
	{
		super();
		this.orderId = orderId;
		this.op = op;
		this.remark = remark;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "time", getTimestamp());
		// Example: sid s1, time t, order o9, c_s 3 and request id 7 give s1to937. op and the
		// remark are not part of the input.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
						+ orderId + AppConfig.getInstance().getCs() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "order_id", orderId);
		serializer.attribute(null, "op", String.valueOf(op));
		// bk is a child element, so it has to come after every attribute of the enclosing element.
		// The remark is written as text, which the serializer escapes.
		serializer.startTag(null, "bk");
		serializer.text(remark);
		serializer.endTag(null, "bk");
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_op_1_0.do";
	}
}
