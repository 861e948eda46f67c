/*
 * Writes the body for a paged list of return orders. It adds header attributes, a checksum over
 * sid + time + c_s + request id, fixed filter values, and the caller's start id.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class ReturnListRequest extends BaseRequest
{
	int startId;

	public ReturnListRequest(int startId)
	{
		super();
		this.startId = startId;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));

		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
						+ AppConfig.getInstance().getCs() + getRequestId()).getBytes(), getRsaKey())));
		
		// Only start_id varies between calls. The search key is empty, status is "0", both dates
		// are the fixed eight-character string, and sum is always "5". Paging therefore depends on
		// startId alone, and none of these values enter the checksum.
		serializer.attribute(null, "search_key", "");
		serializer.attribute(null, "status", "0");
		serializer.attribute(null, "s_date", "00000000");
		serializer.attribute(null, "e_date", "00000000");
		serializer.attribute(null, "start_id", String.valueOf(startId));
		serializer.attribute(null, "sum", "5");

	}

	@Override
	protected String getPath()
	{
		return "yh_user_shop_order_thlist_1_0.do";
	}
}
