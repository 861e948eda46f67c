/*
 * Builds a list request for the wallet exchange txlist endpoint, starting at startId. It uses the
 * same session, request id, client code and timestamp attributes and checksum scheme as the other
 * wallet requests. It differs from the exchange list request only in its endpoint and in sending
 * no type attribute. Search key and dates are sent empty and sum is fixed at 10.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class ExchangeTxListRequest extends BaseRequest {

	int startId;

	public ExchangeTxListRequest(int startId) {
		this.startId = startId;
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {

		super.writeBody(body);
		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());

		body.attribute(null, "search_key", "");
		body.attribute(null, "s_date", "");
		body.attribute(null, "e_date", "");
		// start_id and sum are outside the checksum, which hashes session id, timestamp, client
		// code and request id in that order.
		body.attribute(null, "start_id", String.valueOf(startId));
		body.attribute(null, "sum", String.valueOf(10));
		body.attribute(null,"checksum",ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getClientCode() + getRequestId()))
				.getBytes(),getRsaKey())));

	}

	@Override
	protected String getEndpoint() {
		return "yh_qianbao_exchange_txlist_1_0.do";
	}

}
