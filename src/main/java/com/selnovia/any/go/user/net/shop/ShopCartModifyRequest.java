/*
 * Serializes a quantity change for one cart item in a city. Session attributes, checksum and
 * city_id go on the outer element, then a goods child holds the item id and the new count taken
 * from the Goods passed in.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 购物车修改
 */

public class ShopCartModifyRequest extends BaseRequest {
   Goods cartItem = new Goods();
    String   cityId ="";
    public ShopCartModifyRequest(Goods cartItem,String cityId) {
        this.cartItem = cartItem;
        this.cityId = cityId;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "time", getTimestamp());
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
        // Must stay before startTag goods, because XmlSerializer accepts attribute() only right
        // after a start tag. A later call would either land on goods or fail.
        xml.attribute(null, "city_id", cityId); //城市ID

        xml.startTag( null, "goods");
        xml.attribute(null, "id", cartItem.getId());
        // String.valueOf renders the quantity as plain text, so 3 becomes "3". Neither the id nor
        // the count is in the checksum.
        xml.attribute(null, "sum", String.valueOf(cartItem.getQuantity()));
        xml.endTag( null, "goods");
    }

    @Override
    protected String getPath() {
        return "yh_user_shop_cart_modify_1_0.do";
    }
}
