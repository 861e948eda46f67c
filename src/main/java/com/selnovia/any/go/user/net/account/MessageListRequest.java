/*
 * Serializes a page request for messages of one type, starting from start_id, with a fixed page
 * size of 10. The session attributes and checksum are written first on the element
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
 * 消息列表
 */

public class MessageListRequest extends BaseRequest {
    int type;
    int   startId;
    public MessageListRequest(int type,int startId){
        this.type = type;
        this.startId = startId;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception {
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "time", getTimestamp());
        // type and start_id are outside the checksum, which covers only sid, time, client secret
        // and request id.
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
        xml.attribute(null, "type", String.valueOf(type)); //消息类型
        xml.attribute(null, "start_id", String.valueOf(startId)); //起始ID
        // The page size is hard-coded, so a caller cannot ask for more than 10 rows per request
        // with this class.
        xml.attribute(null, "sum", String.valueOf(10)); //条数

    }
    @Override
    protected String getPath() {
        return "yh_msg_list_1_0.do";
    }
}
