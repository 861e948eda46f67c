/*
 * Builds the request for vouchers_get_1_0.do that names one voucher id and a city id. writeBody
 * extends the base body with the shared sid, r_key, c_s, time and checksum attributes, then id and
 * city_id as given, including empty strings.
 */
package com.selnovia.any.go.user.c.a.voucher;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class VouchersGetRequest extends BaseRequest{
	String id = "";
	String cityId="";
	public VouchersGetRequest(String id,String cityId) {
		super();
		this.id = id;
		this.cityId = cityId;
	}
	@Override
	protected String getPath() {
		return "vouchers_get_1_0.do";
	}
	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception {
		// Attributes can be added only while the base call leaves a start tag open.
		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCsValue()));
		serializer.attribute(null, "time", getTimestamp());
		// id and city_id are written after the checksum and take no part in it; the checksum
		// depends only on the session id, timestamp, c_s value and request id.
		serializer.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getCsValue() + getRequestId()).getBytes(), getRsaKey())));
		serializer.attribute(null, "id", id);
		serializer.attribute(null, "city_id", cityId);
	}
}
