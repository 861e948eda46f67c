/*
 * Serializes the write of a goods-share record to yh_user_goods_shareadd_1_0.do: the base body,
 * the shared signed session attributes, then city_id and goods_id.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 商品分享数据写入
 */
public class GoodsShareRequest extends BaseRequest {
  //城市id
  String cityId = "";
  //商品id
  String goodsId = "";
  
  public GoodsShareRequest(String cityId, String goodsId) {
    this.cityId = cityId;
    this.goodsId = goodsId;
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "sid", AppConfig.getInstance().getSid());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "time", getTimestamp());
    // Hashes the concatenated sid, time, client secret and request id, encrypts that hash with
    // getRsaKey and encodes the result. The same four values are also sent in clear above as sid,
    // time, c_s and r_key.
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
    sl.attribute(null, "city_id", cityId);
    sl.attribute(null, "goods_id", goodsId);
  }
  
  @Override
  protected String getPath() {
    return "yh_user_goods_shareadd_1_0.do";
  }
}
