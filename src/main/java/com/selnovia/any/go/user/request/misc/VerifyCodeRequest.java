/*
 * Serializes the request that sends a verification code to a phone number via
 * gg_user_getvc_1_0.do. It sends the number, the device IMEI, time, request key, client secret and
 * a checksum, without a sid.
 */
package com.selnovia.any.go.user.request.misc;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;

import org.cj.util.Digester;
import org.xmlpull.v1.XmlSerializer;

/**
 * 发送手机验证码
 */
public class VerifyCodeRequest extends BaseRequest {
  //电话号码
  String phone;

  public VerifyCodeRequest(String phone) {
    this.phone = phone;
  }
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "tel", phone);
    sl.attribute(null, "imei", AppConfig.getInstance().getImei());
    sl.attribute(null, "time", getTimestamp());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    // The device IMEI takes the place that sid holds in other requests: IMEI, time, client secret
    // and request id are hashed, encrypted with getRsaKey and encoded. The phone number is not
    // hashed.
    sl.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt( Digester.Hasher.digest(AppConfig.getInstance().getImei() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()) ));
  }
  
  @Override
  protected String getPath() {
    return "gg_user_getvc_1_0.do";
  }
}
