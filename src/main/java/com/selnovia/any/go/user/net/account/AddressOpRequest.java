/*
 * Serializes one operation on a saved delivery address, identified by addr_id, with an integer op
 * code chosen by the caller. The session attributes and checksum come first on the element
 * BaseRequest.writeBody opens.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 收货地址-操作
 */

public class AddressOpRequest extends BaseRequest {
    int op;
    /**
     * The constructor always overwrites this empty default, so the value sent is exactly the
     * constructor argument.
     */
    String addrId="";
    public AddressOpRequest(int op,String addrId) {
        this.op = op;
        this.addrId=addrId;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "time", getTimestamp());
        // Only session values feed the checksum; addr_id and op are sent outside it.
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
        xml.attribute(null, "addr_id", addrId); //收货地址ID
        xml.attribute(null, "op", String.valueOf(op));
    }

    @Override
    protected String getPath() {
        return "yh_user_addr_op_1_0.do";
    }
}
