/*
 * Prepares an uploaded picture for a return request. buildXml returns a standalone req document
 * with only session attributes and a checksum, and getImageBytes supplies the file read from
 * imagePath. describe reports the XML and image sizes.
 */
package com.selnovia.any.go.user.net.shop;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringWriter;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.MyApplication;
import org.cj.util.Digester;
import org.cj.util.digest.MD5Util;
import org.xmlpull.v1.XmlSerializer;

/**
 * 退货图片
 */

public class ReturnImageRequest extends BaseRequest {
    private String imagePath = "";  //图片路径
    public ReturnImageRequest(String imagePath){
        this.imagePath = imagePath;
    }
    @Override
    public String buildXml() {
        XmlSerializer xml = Xml.newSerializer();
        StringWriter sw = new StringWriter();
        try {
            xml.setOutput(sw);
            // Passing true writes the XML declaration with standalone set to yes.
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "req");
            xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
            xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
            xml.attribute(null, "time", getTimestamp());
            xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
            xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() +
                    AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
            xml.endTag(null, "req");
            xml.endDocument();

        } catch (Exception e) {
            // Errors are logged, not thrown, and the partial text in sw is returned.
            MyApplication.getInstance().getLogger().log((Throwable) e);
        }
        return sw.toString();
    }

    @Override
    public String describe() {
        // Rebuilds the XML and reads the image file twice to report both lengths in bytes.
        return super.describe() + "\n" +
                "xmllen=" + buildXml().getBytes().length + "\n" +
                "imglen=" + (getImageBytes() == null ? 0 : getImageBytes().length);
    }

    @Override
    public byte[] getImageBytes() {
        // TextUtils.isEmpty treats null and "" alike, so either one skips the file read and
        // returns null.
        return TextUtils.isEmpty(imagePath) ? null : Digester.readFileBytes(imagePath);
    }

    @Override
    protected String getPath() {
        return "yh_user_shop_order_th_req_uimge_1_0.do";
    }
}
