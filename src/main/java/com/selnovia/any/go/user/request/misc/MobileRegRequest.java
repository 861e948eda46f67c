/*
 * Serializes the mobile registration request, which carries a cid value, to yh_mobile_reg_1_0.do.
 * cid is both written as an attribute and mixed into the checksum.
 */
package com.selnovia.any.go.user.request.misc;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 手机注册
 */
public class MobileRegRequest extends BaseRequest {
  String cid;
  
  public MobileRegRequest(String cid) {
    this.cid = cid;
  }
  
  @Override
  protected String getPath() {
    return "yh_mobile_reg_1_0.do";
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "sid", AppConfig.getInstance().getSid());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "cid", cid);
    sl.attribute(null, "time", getTimestamp());
    // Here cid sits between the timestamp and the client secret, so the hashed order is sid, time,
    // cid, secret, request id. With sid "a", time "100", cid "c", secret 7 and id 3, the text is
    // "a100c73".
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + cid + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
  }
}
