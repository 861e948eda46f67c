/*
 * Builds the wallet order generation request. The constructor encrypts the raw money text with
 * getRsaKey() and encodes it, without hashing. writeBody sends that encoded string as money and
 * also feeds it into the checksum. The checksum hashes session id, timestamp, client code, money
 * and request id, then encrypts and encodes the hash.
 */
package com.selnovia.any.go.user.net.api.wallet;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;

import org.cj.core.util.HashUtil;
import org.xmlpull.v1.XmlSerializer;

public class OrderGenRequest extends BaseRequest {

    /**
     * Stays "" if encryption in the constructor throws. The request then carries an empty money
     * value and the checksum is computed over it.
     */
    String money = "";

    public OrderGenRequest(String money) {

        try {
            // A null argument throws NullPointerException at getBytes. The catch below takes it
            // like any other exception, so money keeps "".
            this.money = ByteEncoder.encode(Crypto.encrypt(money.getBytes(), getRsaKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getEndpoint() {

        return "yh_qianbao_order_gen_1_0.do";
    }

    @Override
    protected void writeBody(XmlSerializer body) throws Exception {

        super.writeBody(body);

        body.attribute(null, "sid",AppConfig.getInstance().getSessionId());
        body.attribute(null, "r_key",String.valueOf(getRequestId()));
        body.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientCode()));
        body.attribute(null, "time", getTimestamp());
        body.attribute(null, "money", money);
        body.attribute(null, "checksum",
                ByteEncoder.encode(Crypto.encrypt((HashUtil.hash(AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getClientCode() + money + getRequestId()))
                        .getBytes(), getRsaKey())));

        MyApplication.getInstance().getLogger().log(
                AppConfig.getInstance().getSessionId() + getTimestamp() + AppConfig.getInstance().getClientCode() + money +getRequestId());

    }
}
