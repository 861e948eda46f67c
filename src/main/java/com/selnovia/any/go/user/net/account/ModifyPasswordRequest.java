/*
 * Builds the request that changes the account password. The constructor hashes each password,
 * encrypts the hash with the key from getRsaKey() and encodes the bytes as text. writeBody then
 * adds these values as XML attributes after the ones BaseRequest writes. The last attribute is a
 * checksum made the same way from the session id, timestamp, encrypted new password, client code
 * and request id.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class ModifyPasswordRequest extends BaseRequest {

	String newPassword;
	String oldPassword;

	public ModifyPasswordRequest(String password, String old) {
		try {
			// If hashing or encryption throws, the stack trace is printed and any field not yet
			// assigned stays null, since neither field has an initial value.
			newPassword = ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(password)).getBytes(), getRsaKey()));
			oldPassword = ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(old)).getBytes(), getRsaKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getEndpoint() {
		return "yh_user_modifypwd_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {

		super.writeBody(body);
		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "user_oldpwd", oldPassword);
		body.attribute(null, "user_newpwd", newPassword);
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());
		// The new password enters the checksum in its encrypted, encoded form, not as the user
		// typed it. The old password is not part of the checksum.
		body.attribute(null,"checksum",ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp() + newPassword + AppConfig.getInstance().getClientCode() + getRequestId())).getBytes(), getRsaKey())));

	}


}
