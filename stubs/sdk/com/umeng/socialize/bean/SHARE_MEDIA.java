// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), with the package of each platform's app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq");

    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
