// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no Maven registry serves as a jar.
// There is no Alipay here: every payment answers "user cancelled" (6001), so nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={user cancelled};result={}";
    }

    /** No Alipay app, so no Alipay account on this device. */
    public boolean checkAccountIfExist() {
        return false;
    }

    public String getVersion() {
        return "stand-in";
    }
}
