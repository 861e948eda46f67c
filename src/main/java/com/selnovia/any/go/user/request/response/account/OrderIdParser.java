/*
 * Extracts one order id from a response by decrypting the root's order_id attribute with the key
 * stored under rsaKey2. A decryption error is only printed: orderId stays "" and parse returns
 * normally. An empty orderId is therefore how a caller sees a missing or undecryptable id.
 */
package com.selnovia.any.go.user.request.response.account;

import android.text.TextUtils;

import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;

public class OrderIdParser extends BaseParser {
	String orderId = "";

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void parse(Element l_RootElement) throws ResponseException {

		super.parse(l_RootElement);
		// order_id arrives encrypted and is decrypted with the stored key
		if(!TextUtils.isEmpty(l_RootElement.getAttribute("order_id"))){
			try {
				byte[] bt = Crypto.decrypt(
						l_RootElement.getAttribute("order_id"), getRsaKey());
				orderId = new String(bt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Logs the final orderId, which is "" when the attribute was empty or decryption failed.
		MyApplication.getInstance().getLogger().log("order_id == "+orderId);
	}
	/**
	 * Reads the rsaKey2 preference fresh on each call, defaulting to "".
	 */
	public  String getRsaKey() {
		return (String) org.cj.MyApplication.getInstance().getPreference("rsaKey2",
				"");
	}
}
