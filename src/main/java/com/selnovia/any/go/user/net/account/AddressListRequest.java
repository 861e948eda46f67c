/*
 * Serializes a request for the user's delivery-address list. It carries only the session
 * attributes and checksum, written onto the element that BaseRequest.writeBody opens, and getPath
 * gives the endpoint.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 收货地址-列表
 */

public class AddressListRequest extends BaseRequest {
    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        // The attribute() calls below attach to whatever start tag super.writeBody leaves open, so
        // this call must run before them.
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "time", getTimestamp());
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
    }

    @Override
    protected String getPath() {
        return "yh_user_addr_list_1_0.do";
    }
}
