/*
 * Serializes removal of one goods item from the cart for a given city. The session attributes and
 * checksum come first, then goods_id and city_id, on the element BaseRequest.writeBody opens.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 购物车删除
 */

public class ShopCartDeleteRequest extends BaseRequest {
    String goodsId;
    /**
     * The constructor overwrites this, so the empty default is never sent.
     */
    String   cityId ="";
    public ShopCartDeleteRequest(String goodsId,String cityId) {
        this.goodsId = goodsId;
        this.cityId = cityId;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "time", getTimestamp());
        // goods_id and city_id are not part of the checksum input, which is sid + time + client
        // secret + request id.
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
        xml.attribute(null, "goods_id", goodsId); //商品ID
        xml.attribute(null, "city_id", cityId); //城市ID
    }

    @Override
    protected String getPath() {
        return "yh_user_shop_cart_del_1_0.do";
    }
}
