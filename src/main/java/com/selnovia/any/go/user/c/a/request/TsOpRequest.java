/*
 * Builds a request for yh_ts_op_1_0.do that applies an integer op code to one entry id. After the
 * base class's writeBody, it adds the shared session attributes and checksum, then id and op, with
 * op written as its decimal text.
 */
package com.selnovia.any.go.user.c.a.request;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class TsOpRequest extends BaseRequest{
	String id = "";
	int op = 0;
	public TsOpRequest(String id, int op) {
		super();
		this.id = id;
		this.op = op;
	}
	@Override
	protected String getPath() {
		return "yh_ts_op_1_0.do";
	}
	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		// Attributes below are valid only if the base call leaves a start tag open and writes no
		// content into it.
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCsValue()));
		serializer.attribute(null, "time", getTimestamp());
		// Only the session id, timestamp, c_s value and request id feed this checksum, so changing
		// id or op leaves it unchanged.
		serializer.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getCsValue() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "id", id);
		serializer.attribute(null, "op", String.valueOf(op));
	}
}
