/*
 * Serializes the brand-list request for one city: the base body, then sid, r_key, c_s, time and a
 * checksum, then city_id.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 品牌列表
 */
public class BrandListRequest extends BaseRequest {
  //城市id
  String cityId = "";
  
  public BrandListRequest(String cityId) {
    this.cityId = cityId;
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "sid", AppConfig.getInstance().getSid());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "time", getTimestamp());
    // getTimestamp and getRequestId are called again here, so the checksum matches the time and
    // r_key attributes written above only if both return the same value on each call.
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
    sl.attribute(null, "city_id", cityId);
  }
  
  @Override
  protected String getPath() {
    return "yh_user_pinpailist_1_0.do";
  }
}
