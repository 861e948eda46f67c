/*
 * Serializes a paged goods search. After the signed session attributes it writes the search
 * criteria held in a DeviceInfo object, the start index, a fixed page size of 10 and the city id.
 * The criteria are read through DeviceInfo's getters, each mapped to one search attribute.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.DeviceInfo;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 商品查询
 */
public class GoodsSearchRequest extends BaseRequest {
  //查询结果的起始下标
  int startId;
  //查询条件
  DeviceInfo filter = new DeviceInfo();
  //城市id
  String cityId;
  
  public GoodsSearchRequest(int startId, DeviceInfo filter, String cityId) {
    this.startId = startId;
    this.filter = filter;
    this.cityId = cityId;
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "sid", AppConfig.getInstance().getSid());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "time", getTimestamp());
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
    
    // The DeviceInfo getters supply search_key, class1_id, class2_id, sort_type and pinpai_id, in
    // that order; sort_type goes through String.valueOf.
    sl.attribute(null, "search_key", filter.getAppVersion());
    sl.attribute(null, "class1_id",  filter.getImei());
    sl.attribute(null, "class2_id", filter.getChannel());
    sl.attribute(null, "sort_type", String.valueOf(filter.getPlatform()));
    sl.attribute(null, "start_id", String.valueOf(startId));
    // The page size is fixed here rather than taken from a field, so start_id 20 asks for up to 10
    // results starting at index 20.
    sl.attribute(null, "sum", "10");
    sl.attribute(null, "pinpai_id", filter.getUserAgent());
    sl.attribute(null, "city_id", cityId);
  }
  
  @Override
  protected String getPath() {
    return "yh_user_goods_search_1_0.do";
  }
}
