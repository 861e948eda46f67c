/*
 * Serializes the request to gg_getrsa_1_0.do, sending channel id, client secret, user agent,
 * client version, request key and time. Its checksum is a SignUtil signature over a hash, not an
 * encryption with getRsaKey.
 */
package com.selnovia.any.go.user.request.misc;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;

import org.cj.util.Digester;
import org.cj.util.SignUtil;
import org.xmlpull.v1.XmlSerializer;

/**
 * RSA公钥获取
 */
public class RsaKeyRequest extends BaseRequest {
  
  @Override
  protected void writeBody(XmlSerializer sl) throws Exception {
    super.writeBody(sl);
    sl.attribute(null, "ch_id", AppConfig.getInstance().getChannelId());
    sl.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
    sl.attribute(null, "ua", AppConfig.getInstance().getUserAgent());
    sl.attribute(null, "c_v", AppConfig.getInstance().getClientVersion());
    sl.attribute(null, "r_key", String.valueOf(getRequestId()));
    sl.attribute(null, "time", getTimestamp());
    // Hashes user agent, timestamp, client secret and request id joined in that order, then signs
    // the hash with SignUtil.sign and the "SIGN_KEY" string.
    sl.attribute(null, "checksum", SignUtil.sign( Digester.Hasher.digest(AppConfig.getInstance().getUserAgent() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()),"SIGN_KEY"));
  }
  
  @Override
  protected String getPath() {
    return "gg_getrsa_1_0.do";
  }
}
