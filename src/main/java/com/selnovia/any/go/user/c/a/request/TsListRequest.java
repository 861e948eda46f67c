/*
 * Builds a list request for yh_ts_list_1_0.do that starts from a given id and asks for ten
 * entries. writeBody lets the base class write first, then adds sid, r_key, c_s, start_id, sum,
 * time and a checksum over the session id, timestamp, c_s value and request id.
 */
package com.selnovia.any.go.user.c.a.request;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class TsListRequest extends BaseRequest {
	int startId = 0;

	public TsListRequest(int startId) {
		super();
		this.startId = startId;
	}

	@Override
	protected String getPath() {
		return "yh_ts_list_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		// XmlSerializer accepts attribute() only while a start tag is open, so the base call must
		// leave one open for the attributes below.
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCsValue()));
		serializer.attribute(null, "start_id", String.valueOf(startId));
		// The count is the fixed string "10", whatever startId is.
		serializer.attribute(null, "sum", String.valueOf("10"));
		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getCsValue() + getRequestId()).getBytes(), getRsaKey())));
	}
}
