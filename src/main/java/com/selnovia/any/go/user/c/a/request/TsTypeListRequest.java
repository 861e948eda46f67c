/*
 * Builds the request for yh_ts_typelist_1_0.do. It has no fields of its own, so its body holds
 * only the session id, request id, c_s value, time and the checksum derived from those values.
 */
package com.selnovia.any.go.user.c.a.request;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class TsTypeListRequest extends BaseRequest{
	@Override
	protected String getPath() {
		return "yh_ts_typelist_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		// XmlSerializer allows attribute() only right after a start tag, so the base call has to
		// leave one open.
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCsValue()));
		serializer.attribute(null, "time", getTimestamp());
		// The checksum joins session id, timestamp, c_s value and request id, digests them,
		// encrypts the digest with getRsaKey() and encodes it.
		serializer.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getCsValue() + getRequestId()).getBytes(), getRsaKey())));
	}
}
