/*
 * Serializes the all-city list request to gg_city_alllist_1_0.do. It sends no sid, and its
 * checksum is built without one.
 */
package com.selnovia.any.go.user.request.misc;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 城市信息列表
 */
public class CityListRequest extends BaseRequest {
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "time", getTimestamp());
    // Hashes the timestamp, client secret and request id in that order, then encrypts the hash
    // bytes with getRsaKey and encodes them for the attribute.
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(getTimestamp() + AppConfig.getInstance().getClientSecret() + "" + getRequestId()).getBytes(), getRsaKey()) ));
  }
  
  @Override
  protected String getPath() {
    return "gg_city_alllist_1_0.do";
  }
}
