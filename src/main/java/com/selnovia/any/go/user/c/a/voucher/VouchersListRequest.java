/*
 * Builds the request for yh_vouchers_list_1_0.do, paging from startId with a given status filter.
 * After the base body and the shared session attributes and checksum, writeBody adds type, status,
 * start_id and sum. type is always 0 and sum is always 10, so only status and startId vary between
 * instances.
 */
package com.selnovia.any.go.user.c.a.voucher;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class VouchersListRequest extends BaseRequest{
	int startId = 0;
	/**
	 * status has no default and is written as its decimal text; for example, 2 becomes "2".
	 */
	int status;
	public VouchersListRequest(int startId, int status) {
		super();
		this.startId = startId;
		this.status = status;
	}
	@Override
	protected String getPath() {
		return "yh_vouchers_list_1_0.do";
	}
	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		// Attribute writes below rely on the base call leaving a start tag open with no content
		// yet.
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCsValue()));
		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getCsValue() + getRequestId()).getBytes(), getRsaKey())));
		// The type attribute is the constant 0 for every instance.
		serializer.attribute(null, "type", String.valueOf(0));
		serializer.attribute(null, "status", String.valueOf(status));
		serializer.attribute(null, "start_id", String.valueOf(startId));
		// Each request asks for a fixed count of 10, whatever startId is.
		serializer.attribute(null, "sum", String.valueOf(10));
	}
}
