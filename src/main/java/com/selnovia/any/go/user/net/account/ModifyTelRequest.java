/*
 * Builds the request that changes the account phone number. The new number and verification code
 * are stored as given. The password is hashed, encrypted with getRsaKey() and encoded in the
 * constructor. writeBody appends its attributes after the ones BaseRequest writes and ends with a
 * checksum over session id, timestamp, new number, client code and request id.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class ModifyTelRequest extends BaseRequest {

	String tel;
	String verifyCode;
	String password;

	public ModifyTelRequest(String tel, String verifyCode, String password) {

		this.tel = tel;
		this.verifyCode = verifyCode;
		try {
			// On any exception the stack trace is printed and password stays null. tel and
			// verifyCode are already set by then.
			this.password = ByteEncoder.encode(Crypto.encrypt(HashUtil.hash(password).getBytes(),getRsaKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getEndpoint() {

		return "yh_user_tel_modify_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {

		super.writeBody(body);

		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "new_tel", tel);
		body.attribute(null, "vccode", verifyCode);
		body.attribute(null, "user_pwd", password);
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "time", getTimestamp());
		// The verification code and password are not in the checksum input. With session "s", time
		// "t", tel "123", client code 7 and request id 4, the hashed text is "st12374".
		body.attribute(null,"checksum",ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp() + tel + AppConfig.getInstance().getClientCode() + getRequestId())).getBytes(),getRsaKey())));
	}

}
