/*
 * Builds the wallet withdrawal request for an amount. The constructor encrypts the money text with
 * getRsaKey() without hashing and encodes it. writeBody sends that string as money after the
 * shared attributes and includes it in the checksum.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class WithdrawRequest extends BaseRequest {

	/**
	 * Remains "" if the constructor's encryption throws or money is null, since the null getBytes
	 * call is caught too.
	 */
	String money = "";

	public WithdrawRequest(String money) {
		try {
			this.money = ByteEncoder.encode(Crypto.encrypt(money.getBytes(), getRsaKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getEndpoint() {
		return "yh_qianbao_tx_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {
		super.writeBody(body);

		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());
		body.attribute(null, "money", money);
		// The hash input order is session id, timestamp, client code, encoded money, request id.
		body.attribute(null,"checksum",ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getClientCode() + money + getRequestId())).getBytes(),getRsaKey())));

	}

}
