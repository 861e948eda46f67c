/*
 * Serializes a change of nickname and sex for the signed-in user. The values come from the
 * PaymentInfo handed to the constructor and are written after the session attributes and checksum.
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
 * 修改昵称和性别
 */

public class ModifyNameSexRequest extends BaseRequest {
    /**
     * The constructor discards this default instance, so a null argument makes writeBody throw a
     * NullPointerException.
     */
    PaymentInfo userInfo = new PaymentInfo();
    public ModifyNameSexRequest(PaymentInfo userInfo) {this.userInfo = userInfo;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid());
        xml.attribute(null, "r_key", String.valueOf(getRequestId()));
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
        xml.attribute(null, "time", getTimestamp());
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
        // String.valueOf turns whatever getPayStatus returns into text, so a numeric 1 is sent as
        // "1". Neither name nor sex is covered by the checksum.
        xml.attribute(null, "sex", String.valueOf(userInfo.getPayStatus())); //性别
        xml.attribute(null, "name", userInfo.getNickName());
    }

    @Override
    protected String getPath() {
        return "yh_user_modifynamesex_1_0.do";
    }
}
