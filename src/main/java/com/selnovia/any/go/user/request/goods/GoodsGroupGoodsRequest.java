/*
 * Serializes a goods-group lookup narrowed by selected attribute options. It writes the signed
 * session attributes, the city and group ids, then an items element with one item per Filter; each
 * item carries the filter's id and the option chosen by its sort order.
 */
package com.selnovia.any.go.user.request.goods;

import java.util.ArrayList;
import java.util.List;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Filter;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 商品组信息数据
 */
public class GoodsGroupGoodsRequest extends BaseRequest {
  //城市id
  String cityId = "";
  //商品组ID
  String goodsgroupId = "";
  //属性信息列表
  List<Filter> items = new ArrayList<Filter>();
  
  public GoodsGroupGoodsRequest(String cityId, String goodsgroupId, List<Filter> items) {
    super();
    this.cityId = cityId;
    this.goodsgroupId = goodsgroupId;
    // A null list makes writeBody fail at items.size(); an empty list yields an empty items
    // element.
    this.items = items;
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
    sl.attribute(null, "goodsgroup_id", goodsgroupId);
    
    // The child tag is opened only after every attribute of the current element is set, because
    // XmlSerializer attributes must come before content.
    sl.startTag(null, "items");
    for (int i = 0; i < items.size(); i++) {
      sl.startTag(null, "item");
      sl.attribute(null, "id", items.get(i).getId());
      // Takes the option at index getSortOrder: options ["red","blue"] with sort order 1 give
      // "blue". The index must lie inside the options list and the element must be a String, or
      // the call fails.
      sl.attribute(null, "value", (String) items.get(i).getOptions().get(items.get(i).getSortOrder()));
      sl.endTag(null, "item");
    }
    sl.endTag(null, "items");
  }
  
  @Override
  protected String getPath() {
    return "yh_user_goodsgroup_goods_info_1_0.do";
  }
}
