/*
 * Decrypts the vccode attribute of the response root with the key stored under rsaKey2, which
 * RsaParser saves when it parses an rsa2 element, and keeps the result for getVerifyCode.
 */
package com.selnovia.any.go.user.parser.config;

import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;

public class RsaKeyParser extends BaseParser{
	String verifyCode = "";

	public String getRsaKey() {
		return (String) MyApplication.getInstance().getPreference("rsaKey2", "");
	}

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		MyApplication.getInstance().getLogger().log(root.getAttribute("vccode"));
		// On failure the exception is printed and verifyCode keeps its earlier value.
		try {
			verifyCode = new String(Crypto.decrypt(root.getAttribute("vccode"),
					getRsaKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every character is masked before logging, so "1234" is logged as "****".
		MyApplication.getInstance().getLogger().log("验证码 == " + verifyCode.replaceAll(".", "*"));
	}

	public String getVerifyCode() {
		return verifyCode;
	}
}
