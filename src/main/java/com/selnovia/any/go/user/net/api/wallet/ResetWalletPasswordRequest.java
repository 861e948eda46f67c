/*
 * Builds the wallet password reset request, which identifies the user by phone number and
 * verification code rather than by old password. The constructor hashes the new password, encrypts
 * it with getRsaKey() and encodes it. writeBody sends tel, vccode and newmm after the shared
 * attributes.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class ResetWalletPasswordRequest extends BaseRequest {

	String tel = "";
	String verifyCode = "";
	/**
	 * Keeps "" if the constructor's hashing or encryption throws.
	 */
	String newPassword = "";

	public ResetWalletPasswordRequest(String tel, String verifyCode,
			String newPassword) {

		this.tel = tel;
		this.verifyCode = verifyCode;
		try {
			this.newPassword = ByteEncoder.encode(Crypto.encrypt(
					(HashUtil.hash(newPassword)).getBytes(), getRsaKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getEndpoint() {
		return "yh_qianbao_reymm_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {
		super.writeBody(body);

		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());

		body.attribute(null, "vccode", verifyCode);
		body.attribute(null, "tel", tel);
		body.attribute(null, "newmm", newPassword);

		// Unlike the other requests here, this checksum starts with tel, verification code and
		// encrypted new password, followed by timestamp, client code and request id. It leaves out
		// the session id, although sid is still sent as an attribute.
		body.attribute(null, "checksum",
				ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(tel + verifyCode + newPassword
						+ getTimestamp() + AppConfig.getInstance().getClientCode() + getRequestId()))
						.getBytes(), getRsaKey())));
	}

}
