/*
 * Serializes a request for the user's cart contents in one city: the session attributes and
 * checksum, followed by city_id, on the element BaseRequest.writeBody opens.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 购物车列表请求
 */

public class ShopCartListRequest extends BaseRequest {
    String cityId="";

    public ShopCartListRequest(String cityId) {
        this.cityId = cityId;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        // Called before any attribute() so the attributes attach to the tag it leaves open.
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "time", getTimestamp());
        // Values are joined without separators, so "S1", "1700", 42 and 7 give "S11700427".
        // city_id is left out of the checksum.
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
        xml.attribute(null, "city_id", cityId); //城市ID
    }

    @Override
    protected String getPath() {
        return "yh_user_shop_cart_mylist_1_0.do";
    }
}
