/*
 * Builds the whole upgrade-check XML document itself instead of supplying only a body. The
 * document is one req element under a UTF-8 standalone declaration, carrying channel, client and
 * version attributes, a time and request key, a signed checksum and a fixed s_v.
 */
package com.selnovia.any.go.user.request.misc;

import android.util.Xml;

import java.io.StringWriter;

import org.cj.MyApplication;
import org.cj.util.Digester;
import org.cj.util.SignUtil;
import org.xmlpull.v1.XmlSerializer;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;

/**
 * 升级
 */
public class UpgradeRequest extends BaseRequest {
  
  @Override
  public String buildXml() {
    XmlSerializer sl = Xml.newSerializer();
    StringWriter sw = new StringWriter();
    try {
      sl .setOutput(sw);
      sl .startDocument("UTF-8", true);
      sl .startTag(null, "req");
      sl .attribute(null, "ch_id", AppConfig.getInstance().getChannelId());
      sl .attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret()));
      // The values "1" for clent_type here and "3" for s_v below are literals, not read from
      // configuration.
      sl .attribute(null, "clent_type", String.valueOf(1));
      sl .attribute(null, "ua", AppConfig.getInstance().getUserAgent());
      sl .attribute(null, "c_v", AppConfig.getInstance().getClientVersion());
      sl .attribute(null, "time", getTimestamp());
      sl .attribute(null, "r_key", String.valueOf(getRequestId()));
      sl .attribute(null, "checksum", SignUtil.sign( Digester.Hasher.digest(AppConfig.getInstance().getUserAgent() + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()),"SIGN_KEY"));
      sl .attribute(null, "s_v", "3");
      sl .endTag(null, "req");
      sl .endDocument();
    } catch (Exception e) {
      // A serializer failure is only logged. The method still returns whatever text reached the
      // StringWriter, which may be an incomplete document or empty.
      MyApplication.getInstance().getLogger().log(e);
    }
    return sw.toString();
  }
  
  @Override
  protected String getPath() {
    return "gg_upgrade_1_0.do";
  }
}
