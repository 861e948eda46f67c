/*
 * Prepares a product review with an attached picture as two parts. buildXml returns a standalone
 * req document with session attributes, a checksum, order_id and goods_id, while getImageBytes
 * supplies the picture read from imagePath. describe reports both sizes, and the path itself is
 * never put in the XML.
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
 * 评论有图
 */

public class CommentImageRequest extends BaseRequest {
    private String imagePath = "";  //图片路径
    String orderId="";
    String goodsId = "";
    public CommentImageRequest(String imagePath,String orderId,String goodsId){
        this.imagePath = imagePath;
        this.orderId=orderId;
        this.goodsId=goodsId;
    }
    @Override
    public String buildXml() {
        XmlSerializer xml = Xml.newSerializer();
        StringWriter sw = new StringWriter();
        try {
            xml.setOutput(sw);
            xml.startDocument("UTF-8", true);

            xml.startTag(null, "req");
            xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
            xml.attribute(null, "r_key", String.valueOf(getRequestId())); //请求id
            xml.attribute(null, "time", getTimestamp());
            xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
            // Unlike the other session requests, orderId sits between time and client secret in
            // the checksum, so "S1", "1700", "O9", 42 and 7 give "S11700O9427". goods_id is not
            // covered.
            xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(AppConfig.getInstance().getSid() + getTimestamp() + orderId+
                    AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
            xml.attribute(null, "order_id", orderId);
            xml.attribute(null, "goods_id", goodsId);
            xml.endTag(null, "req");
            xml.endDocument();

        } catch (Exception e) {
            // Errors are logged, and whatever was already written to sw is returned.
            MyApplication.getInstance().getLogger().log((Throwable) e);
        }
        return sw.toString();
    }

    @Override
    public String describe() {
        return super.describe() + "\n" +
                "xmllen=" + buildXml().getBytes().length + "\n" +
                "imglen=" + (getImageBytes() == null ? 0 : getImageBytes().length);
    }

    @Override
    public byte[] getImageBytes() {
        // A null or empty path gives null, which describe reports as imglen=0.
        return TextUtils.isEmpty(imagePath) ? null : Digester.readFileBytes(imagePath);
    }

    @Override
    protected String getPath() {
        return "yh_user_shop_order_comment_img_1_0.do";
    }
}
