/*
 * Serializes a password reset by phone number and verification code. The new password is digested
 * and encrypted once in the constructor, and writeBody sends that encoded value both as new_pwd
 * and inside the checksum.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 找回密码
 */

public class RetrievePasswordRequest extends BaseRequest {
    String newPwd;
    String vcCode;
    String tel;

    public RetrievePasswordRequest(String newPwd, String vcCode, String tel) {
        try {
            // getRsaKey() runs here after BaseRequest's constructor has finished, as Java
            // requires. If encryption throws, the trace is printed and newPwd stays null when it
            // reaches writeBody.
            this.newPwd = ByteEncoder.encode(Crypto.encrypt(MD5Util.format(newPwd).getBytes(), getRsaKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.vcCode = vcCode;
        this.tel = tel;
    }

    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        xml.attribute(null, "sid", AppConfig.getInstance().getSid()); //sid
        xml.attribute(null, "new_pwd", newPwd); //新密码
        xml.attribute(null, "vccode", vcCode); //验证码
        xml.attribute(null, "tel", tel); //手机号
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //客户端密文
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //分配给该请求的唯一ID
        xml.attribute(null, "time", getTimestamp()); //请求包创建的时间
        // Checksum input is tel + encoded new password + time + client secret + request id, so it
        // covers the exact new_pwd text sent.
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(tel + newPwd + getTimestamp() +
                AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey())));
    }

    @Override
    protected String getPath() {
        return "yh_user_retrieve_pwd_1_0.do";
    }
}
