/*
 * Builds the wallet password change request. The constructor encrypts and encodes both passwords
 * once, but hashes only the new one first. writeBody sends them as oldpmm and newmm and includes
 * both encrypted strings in the checksum.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class ModifyWalletPasswordRequest extends BaseRequest {

	/**
	 * Starts as "" so that if the constructor's encryption throws, an unassigned field is sent as
	 * an empty string rather than null. If only the second step fails, oldPassword is already set.
	 */
	String oldPassword = "";
	String newPassword = "";

	public ModifyWalletPasswordRequest(String oldPassword, String newPassword) {
		try {
			this.oldPassword = ByteEncoder.encode(Crypto.encrypt(oldPassword.getBytes(),
					getRsaKey()));
			this.newPassword = ByteEncoder.encode(Crypto.encrypt(
					(HashUtil.hash(newPassword)).getBytes(), getRsaKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getEndpoint() {
		return "yh_qianbao_modifymm_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {
		super.writeBody(body);

		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());

		body.attribute(null, "oldpmm", oldPassword);
		body.attribute(null, "newmm", newPassword);

		// In this concatenation the client code sits between the two passwords: session id,
		// timestamp, old, client code, new, request id.
		body.attribute(null, "checksum",
				ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp()
						+ oldPassword + AppConfig.getInstance().getClientCode() + newPassword + getRequestId()))
						.getBytes(), getRsaKey())));
	}

}
