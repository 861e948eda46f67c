/*
 * Decrypts an account balance and a payment password from a response, using the key stored in the
 * app preferences under rsaKey2. The decrypted bytes become Strings in the platform default
 * charset. Any decryption error is printed and rethrown as a ResponseException named after the
 * field. Parsing stops there, so a failure on balance_sum means no mm element is read.
 */
package com.selnovia.any.go.user.request.response.account;

import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BalanceParser extends BaseParser {
	/**
	 * Kept as "0.0" when balance_sum is empty, so the getter returns a numeric string even without
	 * a balance.
	 */
	String balanceSum = "0.0";
	String paymentPassword = "";

	public String getBalanceSum() {
		return balanceSum;
	}

	public void setBalanceSum(String balanceSum) {
		this.balanceSum = balanceSum;
	}

	public String getPaymentPassword() {
		return paymentPassword;
	}

	public void setPaymentPassword(String paymentPassword) {
		this.paymentPassword = paymentPassword;
	}

	@Override
	public void parse(Element l_RootElement) throws ResponseException {

		super.parse(l_RootElement);
		if (!l_RootElement.getAttribute("balance_sum").equals("")) {
			try {
			byte[] bt = Crypto.decrypt(
						l_RootElement.getAttribute("balance_sum"), getRsaKey());
				 balanceSum = new String(bt);

			} catch (Exception e) {

				e.printStackTrace();
				throw new ResponseException("balance_sum", e);
			}
		}
		
		NodeList listMm = l_RootElement.getChildNodes();
		for (int j = 0; j < listMm.getLength(); j++) {
		
			Node mm = listMm.item(j);
			// Only direct children named mm with non-empty text are decrypted. When there are
			// several, the last one decrypted is kept.
			if (mm.getNodeName().equals("mm") && !mm.getTextContent().equals("")) {
				try {
					byte[] bt = Crypto.decrypt(
							mm.getTextContent(), getRsaKey());
					 paymentPassword = new String(bt);

				} catch (Exception e) {

					e.printStackTrace();
					throw new ResponseException("mm", e);
				}
				
		}
	}
	} public  String getRsaKey() {
		// Reads the preference on every call, so a key changed between parses is picked up. It
		// falls back to "" when nothing is stored.
		return (String) MyApplication.getInstance().getPreference("rsaKey2",
				"");
	}
}
