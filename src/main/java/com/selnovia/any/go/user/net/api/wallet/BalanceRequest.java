/*
 * Builds the wallet balance request, which has no parameters of its own. writeBody adds the
 * session id, request id, client code and timestamp after the BaseRequest attributes. It then adds
 * a checksum made by hashing those four values concatenated, encrypting the hash with getRsaKey()
 * and encoding the result.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class BalanceRequest extends BaseRequest {

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {

		super.writeBody(body);
		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());
		// The concatenation order is session id, timestamp, client code, request id. The attribute
		// order above is different and has no effect on it.
		body.attribute(null,"checksum",ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() +  getTimestamp() + AppConfig.getInstance().getClientCode() + getRequestId()))
				.getBytes(),getRsaKey())));
	}

	@Override
	protected String getEndpoint() {
		return "yh_qianbao_balance_1_0.do";
	}

}
