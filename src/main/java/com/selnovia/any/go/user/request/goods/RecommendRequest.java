/*
 * Serializes a paged goods-recommendation request to yh_user_index_recommend_1_0.do. It has the
 * same attribute set as the promotion request: the base body, the signed session attributes,
 * city_id, start_id and sum.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 商品推荐
 */
public class RecommendRequest extends BaseRequest {
  //城市id
  String cityId = "";
  //开始id
  int startId;
  //每页最大数量
  int sum;
  
  public RecommendRequest(String cityId, int startId, int sum) {
    this.cityId = cityId;
    this.startId = startId;
    this.sum = sum;
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "sid", AppConfig.getInstance().getSid());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "time", getTimestamp());
    // The paging values are not part of the hashed text; only sid, time, client secret and request
    // id are.
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
    sl.attribute(null, "city_id", cityId);
    sl.attribute(null, "start_id", String.valueOf(startId));
    // String.valueOf turns the int page size into attribute text, so 20 becomes "20"; no bounds
    // are applied.
    sl.attribute(null, "sum", String.valueOf(sum));
  }
  @Override
  protected String getPath() {
    return "yh_user_index_recommend_1_0.do";
  }
}
