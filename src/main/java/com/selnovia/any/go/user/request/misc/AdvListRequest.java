/*
 * Serializes the advertisement-list query for one city to yh_adv_mylist_1_0.do. Its writeBody does
 * not call super.writeBody, so only the attributes written here appear: sid, r_key, c_s, time,
 * checksum and city_id.
 */
package com.selnovia.any.go.user.request.misc;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 广告数据查询
 */
public class AdvListRequest extends BaseRequest {
  //城市id
  String cityId = "";
  
  public AdvListRequest(String cityId) {
    this.cityId = cityId;
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    sl.attribute(null, "sid", AppConfig.getInstance().getSid());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "time", getTimestamp());
    // The checksum is built from sid, time, client secret and request id in that order, then
    // hashed, encrypted with getRsaKey and encoded.
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
    sl.attribute(null, "city_id", cityId);
  }
  
  @Override
  protected String getPath() {
    return "yh_adv_mylist_1_0.do";
  }
}
