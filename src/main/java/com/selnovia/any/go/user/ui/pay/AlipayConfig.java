package com.selnovia.any.go.user.ui.pay;

/**
 * Alipay merchant settings. The real values are not known: fill them in here.
 */
public class AlipayConfig {
    static final String PARTNER = "";
    static final String SELLER_ID = "";
    /** PKCS8 private key, Base64 */
    static final String PRIVATE_KEY = "";

    public static String getPartner() {
        return PARTNER;
    }

    public static String getSellerId() {
        return SELLER_ID;
    }

    public static String getPrivateKey() {
        return PRIVATE_KEY;
    }
}
