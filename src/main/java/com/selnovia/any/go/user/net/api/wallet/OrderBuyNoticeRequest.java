/*
 * Builds the notice sent to the wallet buy endpoint for an order. orderId and money are passed as
 * given and payType as decimal text, after the shared session, request id, client code and
 * timestamp attributes. Nothing is encrypted in the constructor; only the checksum is encrypted.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class OrderBuyNoticeRequest extends BaseRequest {

	String orderId = "";
	String money = "";
	/**
	 * Not in the checksum, so apart from the session fields only order id and money are tied to
	 * it.
	 */
	int payType;

	public OrderBuyNoticeRequest(String orderId, String money, int payType) {

		this.orderId = orderId;
		this.money = money;
		this.payType = payType;
	}

	@Override
	protected String getEndpoint() {
		return "yh_qianbao_order_buynotice_1_0.do";
	}

	@Override
	protected void writeBody(XmlSerializer body) throws Exception {
		super.writeBody(body);

		body.attribute(null, "sid", AppConfig.getInstance().getSessionId());
		body.attribute(null, "r_key", String.valueOf(getRequestId()));
		body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
		body.attribute(null, "time", getTimestamp());

		body.attribute(null, "money", money);
		body.attribute(null, "order_id", orderId);
		body.attribute(null, "pay_type", String.valueOf(payType));
		// The hashed text is session id, timestamp, client code, order id, money, request id. For
		// example, "s", "t", 7, "A1", "9.50", 2 gives "st7A19.502".
		body.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp()
								+ AppConfig.getInstance().getClientCode() + orderId + money + getRequestId()))
						.getBytes(), getRsaKey())));
	}

}
