/*
 * Serializes a paged request to yh_user_index_tejia_1_0.do. It writes the signed session
 * attributes, then city_id, start_id and sum; start_id and sum come straight from the constructor
 * as the starting id and the page size.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

public class PromoRequest extends BaseRequest {
  //城市id
  String cityId = "";
  //开始id
  int startId;
  //每页最大数量
  int sum;
  
  public PromoRequest(String cityId, int startId, int sum) {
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
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
    sl.attribute(null, "city_id", cityId);
    sl.attribute(null, "start_id", String.valueOf(startId));
    // Unlike the search request, the page size is chosen by the caller: startId 0 and sum 10 give
    // start_id="0" and sum="10". Neither value is range-checked, so negative numbers are sent as
    // written.
    sl.attribute(null, "sum", String.valueOf(sum));
  }
  
  @Override
  protected String getPath() {
    return "yh_user_index_tejia_1_0.do";
  }
}
