/*
 * Serializes the goods-detail request: the base body, the shared signed session attributes, then
 * city_id, goods_id and goods_code exactly as passed to the constructor.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 商品详情信息数据
 */
public class GoodsInfoRequest extends BaseRequest {
  //城市id
  String cityId = "";
  //商品id
  String goodsId = "";
  //商品编码
  String goodsCode = "";
  
  public GoodsInfoRequest(String cityId, String goodsId, String goodsCode) {
    this.cityId = cityId;
    this.goodsId = goodsId;
    // The "" defaults on the fields are always replaced here, so a null argument reaches the
    // serializer as null.
    this.goodsCode = goodsCode;
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "sid", AppConfig.getInstance().getSid());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "time", getTimestamp());
    // The checksum covers only sid, timestamp, client secret and request id; city, goods id and
    // goods code are not part of the hashed text.
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
    sl.attribute(null, "city_id", cityId);
    sl.attribute(null, "goods_id", goodsId);
    sl.attribute(null, "goods_code", goodsCode);
  }
  
  @Override
  protected String getPath() {
    return "yh_user_goods_info_1_0.do";
  }
}
