/*
 * Builds the request body for an operation on one points good. writeBody adds the shared session
 * and checksum attributes and goods_id, then a nested addr element filled from the given UserInfo.
 * getPath names the endpoint.
 */
package com.selnovia.any.go.user.request.api.points;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class PointsGoodsOpRequest extends BaseRequest {

    PaymentInfo query = new PaymentInfo();
    String goodsId = "";
    UserInfo address;

    public PointsGoodsOpRequest(PaymentInfo query, String goodsId, UserInfo address) {
        this.query = query;
        this.goodsId = goodsId;
        this.address = address;
    }

    @Override
    protected void writeBody(XmlSerializer ser) throws Exception {
        super.writeBody(ser);
        ser.attribute(null, "sid", AppConfig.getInstance().getSid());
        ser.attribute(null, "r_key", String.valueOf(getRequestId()));
        ser.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientS()));
        ser.attribute(null, "time", getTimestamp());
        // Here goodsId sits between sid and timestamp in the digested string. For example "abc" +
        // "g9" + "t1" + 3 + 7 gives "abcg9t137", so the checksum changes with the goods id.
        ser.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.hasher.digest(AppConfig.getInstance().getSid() + goodsId + getTimestamp() + AppConfig.getInstance().getClientS() + getRequestId()).getBytes(), getRsaKey())));
        ser.attribute(null, "goods_id", goodsId);
        // XmlSerializer needs every attribute of the enclosing element written before a child tag
        // starts, so addr must follow goods_id.
        ser.startTag(null, "addr");
        // address must not be null. Its getIdCard, getSex and getRealName values fill the name
        // attribute, the tel attribute and the element text, in that order.
        ser.attribute(null, "name", address.getIdCard());
        ser.attribute(null, "tel", address.getSex());
        ser.text(address.getRealName());
        ser.endTag(null, "addr");
    }

    @Override
    protected String getPath() {
        return "yh_points_goodsop_1_0.do";
    }
}
