/*
 * Builds the request that applies an operation to a wallet withdrawal record. It sends orderId as
 * id and the operation code as op after the shared session, request id, client code and timestamp
 * attributes, then a checksum.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class WithdrawOpRequest extends BaseRequest {

	String orderId = "";
	/**
	 * Sent as decimal text; the values it may take are not checked here.
	 */
	int operation;

	public WithdrawOpRequest(String orderId, int operation) {

		this.orderId = orderId;
		this.operation = operation;
	}

	@Override
	protected String getEndpoint() {
		return "yh_qianbao_tx_op_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {
		super.writeBody(body);

		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());

		body.attribute(null, "id", orderId);
		body.attribute(null, "op", String.valueOf(operation));
		// The checksum hashes session id, timestamp, client code, order id and request id. op is
		// not included.
		body.attribute(null, "checksum",
				ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp()
						+ AppConfig.getInstance().getClientCode() + orderId + getRequestId()))
						.getBytes(), getRsaKey())));
	}

}
