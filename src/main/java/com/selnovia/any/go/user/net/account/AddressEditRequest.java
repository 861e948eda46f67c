/*
 * Serializes an edit of one saved delivery address. writeBody adds the shared session attributes
 * and a checksum to the element opened by BaseRequest.writeBody, then nests an addr child filled
 * from the UserInfo passed in. getPath gives the endpoint.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 收货地址-编辑修改
 */

public class AddressEditRequest extends BaseRequest {
    UserInfo address = new UserInfo();

    public AddressEditRequest(UserInfo address) {
        this.address = address;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "time", getTimestamp());
        // Checksum input is sid + time + client secret + request id joined without separators, so
        // "S1", "1700", 42 and 7 give "S11700427". That string is digested by MD5Util.format,
        // encrypted with getRsaKey() and encoded by ByteEncoder.
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
        // All outer attributes must come before this line, because XmlSerializer accepts
        // attribute() only directly after a start tag.
        xml.startTag( null, "addr");
        xml.attribute(null, "id", address.getId()); //用户地址ID
        xml.attribute(null, "name", address.getIdCard()); //姓名
        xml.attribute(null, "tel", address.getSex()); //电话
        xml.attribute(null, "province_name", address.getMobile());
        xml.attribute(null, "city_name", address.getAvatar());
        xml.attribute(null, "county_name", address.getEmail());
        xml.text(address.getRealName());
        xml.endTag( null, "addr");
    }

    @Override
    protected String getPath() {
        return "yh_user_addr_edit_1_0.do";
    }
}
