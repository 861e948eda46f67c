/*
 * Builds a request for order list sums. After the base class output it sends only the shared sid,
 * c_s, r_key, time and checksum attributes, and getPath names the endpoint.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class OrderListSumRequest extends BaseRequest {

    @Override
    protected String getPath() {
        return "yh_order_getlistsum_1_0.do";
    }

    @Override
    protected void writeBody(XmlSerializer ser) throws Exception {
        super.writeBody(ser);
        ser.attribute(null,"sid",AppConfig.getInstance().getSid());
        ser.attribute(null,"c_s",String.valueOf(AppConfig.getInstance().getClientS()));
        ser.attribute(null,"r_key",String.valueOf(getRequestId()));
        ser.attribute(null,"time",getTimestamp());
        // Wrapping c_s in String.valueOf gives the same text as plain concatenation. The
        // attributes write c_s before r_key, but the digested string still runs sid, time, c_s,
        // request id.
        ser.attribute(null,"checksum",ByteEncoder.encode(Crypto.encrypt(Digester.hasher.digest(AppConfig.getInstance().getSid()+getTimestamp()+String.valueOf(AppConfig.getInstance().getClientS())+getRequestId()).getBytes(),getRsaKey())));
    }
}
