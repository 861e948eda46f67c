package com.selnovia.any.go.user.ui.pay;

/**
 * WeChat app and merchant settings (pay and share). The real values are not known: fill them in here.
 */
public class WxConfig {
    static final String APP_ID = "";
    static final String MCH_ID = "";
    static final String API_KEY = "";

    public static String getAppId() {
        return APP_ID;
    }

    public static String getMchId() {
        return MCH_ID;
    }

    public static String getApiKey() {
        return API_KEY;
    }
}
