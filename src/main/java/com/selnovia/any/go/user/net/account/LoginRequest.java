/*
 * Serializes a phone-number login. writeBody adds channel, client secret, user agent, client id,
 * request id, phone, time and client version, then the password as an encrypted digest and a
 * checksum. No sid is sent, and the phone number takes its place in the checksum.
 */
package com.selnovia.any.go.user.net.account;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.digest.MD5Util;

import org.xmlpull.v1.XmlSerializer;

/**
 * 注册用户登录请求
 */

public class LoginRequest extends BaseRequest {
    String tel ="";
    String password ="";
    String clientId ="";
    public LoginRequest(String tel,String password,String clientId){
        this.tel=tel;
        this.password=password;
        this.clientId=clientId;
    }


    @Override
    protected void writeBody( XmlSerializer xml) throws Exception{
        super.writeBody(xml);
        xml.attribute(null, "ch_id", AppConfig.getInstance().getChannelId());//渠道号
        xml.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientSecret())); //唯一值
        xml.attribute(null, "ua", AppConfig.getInstance().getUserAgent()); //版本信息
        xml.attribute(null, "cid", clientId); //用户端ID号
        xml.attribute(null, "r_key", String.valueOf(getRequestId())); //分配给该请求的唯一ID
        xml.attribute(null, "user_tel", tel); //手机号
        xml.attribute(null, "time", getTimestamp()); //请求包创建的时间
        xml.attribute(null, "c_v", AppConfig.getInstance().getClientVersion()); //版本信息
        // The plain password is not written: it is digested by MD5Util.format, encrypted with
        // getRsaKey() and encoded by ByteEncoder.
        xml.attribute(null, "user_pwd", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(password).getBytes(), getRsaKey()))); //密码
        // Checksum input is tel + time + client secret + request id, so "138", "1700", 42 and 7
        // give "1381700427".
        xml.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(MD5Util.format(tel + getTimestamp() + AppConfig.getInstance().getClientSecret() + getRequestId()).getBytes(), getRsaKey()))); //校验码
        xml.attribute(null, "s_v", "3");
    }

    @Override
    protected String getPath() {
        return "yh_user_login_1_0.do";
    }
}
