/*
 * Builds the request body for goods-group goods info. writeBody writes the shared session and
 * checksum attributes and the group and city ids. It then writes an items element with one item
 * child per list entry. getPath names the endpoint.
 */
package com.selnovia.any.go.user.request.goods;

import java.util.ArrayList;
import java.util.List;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class GoodsGroupGoodsInfoRequest extends BaseRequest {

    String cityId = "";
    String goodsGroupId = "";
    List<Goods.GoodsImage> items = new ArrayList<>();

    public GoodsGroupGoodsInfoRequest(String cityId, List<Goods.GoodsImage> items, String goodsGroupId) {
        this.cityId = cityId;
        this.items = items;
        this.goodsGroupId = goodsGroupId;
    }

    @Override
    protected void writeBody(XmlSerializer ser) throws Exception {
        super.writeBody(ser);
        ser.attribute(null, "sid", AppConfig.getInstance().getSid());
        ser.attribute(null,"r_key",String.valueOf(getRequestId()));
        ser.attribute(null,"c_s",String.valueOf(AppConfig.getInstance().getClientS()));
        ser.attribute(null,"time",getTimestamp());
        // The digest covers sid, timestamp, c_s and request id only, so the group id, city id and
        // items can change without changing the checksum.
        ser.attribute(null,"checksum",ByteEncoder.encode(Crypto.encrypt(Digester.hasher.digest(AppConfig.getInstance().getSid()+getTimestamp()+AppConfig.getInstance().getClientS()+getRequestId()).getBytes(),getRsaKey())));
        ser.attribute(null, "goodsgroup_id", goodsGroupId);
        ser.attribute(null, "city_id", cityId);
        // The items element starts only after all attributes of the enclosing element are written,
        // as XmlSerializer requires. An empty list still yields an empty items element, and a null
        // list throws at items.size().
        ser.startTag(null, "items");
        for(int i = 0; i < items.size(); i++) {
            ser.startTag(null, "item");
            // Each item's id attribute takes the entry's getUrl value, and its value attribute
            // takes getThumbnail.
            ser.attribute(null, "id", items.get(i).getUrl());
            ser.attribute(null, "value", items.get(i).getThumbnail());
            ser.endTag(null, "item");
        }
        ser.endTag(null, "items");
    }

    @Override
    protected String getPath() {
        return "yh_user_goodsgroup_goods_info_1_0.do";
    }
}
