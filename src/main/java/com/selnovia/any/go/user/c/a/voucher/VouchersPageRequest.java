/*
 * Builds the request for vouchers_list_1_0.do, filtered by city and paged from startId. writeBody
 * extends the base body with sid, r_key, c_s, time and the checksum, then city_id, start_id and a
 * fixed sum of 10. The checksum uses only the session id, timestamp, c_s value and request id.
 */
package com.selnovia.any.go.user.c.a.voucher;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class VouchersPageRequest extends BaseRequest{
	int startId = 0;
	String cityId = "";
	public VouchersPageRequest(int startId,String cityId) {
		super();
		this.startId = startId;
		this.cityId = cityId;
	}
	@Override
	protected String getPath() {
		return "vouchers_list_1_0.do";
	}
	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		// The base call must leave a start tag open, because XmlSerializer rejects attributes once
		// content is written.
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCsValue()));
		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getCsValue() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "city_id", cityId);
		serializer.attribute(null, "start_id", String.valueOf(startId));
		// The page size is always 10; only startId and cityId differ between requests.
		serializer.attribute(null, "sum", String.valueOf(10));
	}
}
