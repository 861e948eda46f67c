/*
 * Serializes the final registration step. The phone number, verification code and encrypted
 * password from the PaymentInfo and code given to the constructor go into a nested user element,
 * together with client secret, IMEI, request id, time and a checksum. Only ch_id stays on the
 * outer element.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 提交注册信息
 */

public class RegisterSubmitRequest extends BaseRequest {
    PaymentInfo user;
    String vcCode;
    public RegisterSubmitRequest(PaymentInfo user, String vcCode){
        this.user = user;
        this.vcCode = vcCode;

    }
    @Override
    protected String getPath() {
        return "yh_user_reg_submit_1_0.do";
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        // Written before startTag user, because attributes written after it attach to user
        // instead.
        xml.attribute(null, "ch_id", AppConfig.getInstance().getChannelId());
        xml.startTag(null, "user");
        xml.attribute(null, "user_tel", user.getPhone());
        xml.attribute(null, "vccode", vcCode);
        xml.attribute(null, "user_pwd", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(user.getPayAccount()).getBytes(), getRsaKey())));
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
        xml.attribute(null, "imei", AppConfig.getInstance().getImei());
        xml.attribute(null, "r_key", String.valueOf(getRequestId()));
        xml.attribute(null, "time", getTimestamp());
        // Checksum input is phone + code + time + client secret + request id, so "138", "55",
        // "1700", 42 and 7 give "138551700427".
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(
                user.getPhone() + vcCode+  getTimestamp() + String.valueOf(AppConfig.getInstance().getClientSecret()) + getRequestId()).getBytes(), getRsaKey())));
        xml.endTag(null, "user");
    }
}
