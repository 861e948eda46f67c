/*
 * Writes the body for an operation on a return order. It adds sid, r_key, time, torder_id, op and
 * c_s, then a checksum over sid + return order id + time + c_s + request id.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class ReturnOpRequest extends BaseRequest
{
	String returnOrderId = "";
	int op;

	public ReturnOpRequest(String returnOrderId, int op)
	{
		super();
		this.returnOrderId = returnOrderId;
		this.op = op;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));

		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(null, "torder_id", returnOrderId);
		serializer.attribute(null, "op", String.valueOf(op));

		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		// op is not in the hash input. With sid s1, return order r5, time t, c_s 3 and request id
		// 7 the input is s1r5t37, whatever op is.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid()
						+ returnOrderId + getTimestamp() + AppConfig.getInstance().getCs()
						+ getRequestId()).getBytes(), getRsaKey())));
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_th_op_1_0.do";
	}
}
