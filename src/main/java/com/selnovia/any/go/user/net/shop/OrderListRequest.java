/*
 * Writes the body for a paged order list query. It adds the shared header attributes and a
 * checksum, then status, search_key, start_id and sum as plain attributes.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class OrderListRequest extends BaseRequest
{

	int status;
	String searchKey = "";
	int startId;
	int sum;

	/**
	 * The constructor takes startId before status, which differs from the field order, so callers
	 * must pass arguments in exactly this order.
	 */
	public OrderListRequest(int startId,int status, String searchKey, int sum)
	{
		super();
		this.startId = startId;
		this.status = status;
		this.searchKey = searchKey;
		this.sum = sum;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "time", getTimestamp());
		// The checksum covers only sid, time, c_s and request id. status, search_key, start_id and
		// sum are outside it.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
						+ AppConfig.getInstance().getCs() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "status", String.valueOf(status));
		serializer.attribute(null, "search_key", searchKey);
		// Both ints are sent as decimal strings: startId 0 and sum 10 become start_id="0" and
		// sum="10".
		serializer.attribute(null, "start_id", String.valueOf(startId));
		serializer.attribute(null, "sum", String.valueOf(sum));

	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_list_1_0.do";
	}

}
