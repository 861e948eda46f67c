/*
 * Builds the body of a request that deletes one Zj item. writeBody adds the shared session and
 * checksum attributes and the city id. It then writes the item id as the text of a child item_id
 * element, and getPath names the endpoint.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class ZjDelRequest extends BaseRequest {

    String cityId = "";
    String itemId = "";

    public ZjDelRequest(String cityId, String itemId) {
        this.cityId = cityId;
        this.itemId = itemId;
    }

    @Override
    protected void writeBody(XmlSerializer ser) throws Exception {
        super.writeBody(ser);
        ser.attribute(null, "sid", AppConfig.getInstance().getSid());
        ser.attribute(null, "r_key", String.valueOf(getRequestId()));
        ser.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientS()));
        ser.attribute(null, "time", getTimestamp());
        // The digest covers sid, timestamp, c_s and request id in that order; neither itemId nor
        // cityId is part of the checksum.
        ser.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientS() + getRequestId()).getBytes(), getRsaKey())));
        ser.attribute(null,"city_id",cityId);
        // item_id is a child element rather than an attribute, so it must follow all attributes of
        // the enclosing element, as XmlSerializer requires.
        ser.startTag(null, "item_id");
        ser.text(itemId);
        ser.endTag(null, "item_id");
    }

    @Override
    protected String getPath() {
        return "yh_user_goods_zjdel_1_0.do";
    }
}
