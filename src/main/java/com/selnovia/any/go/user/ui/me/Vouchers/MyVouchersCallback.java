/*
 * Passes Handler messages from the MyVouchers adapter back to the activity: what 10 opens the
 * detail for the ProductInfo in obj, and every message is consumed.
 */
package com.selnovia.any.go.user.ui.me.Vouchers;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.ProductInfo;

class MyVouchersCallback implements Handler.Callback {
    final MyVouchers activity;

    MyVouchersCallback(MyVouchers a) {
        activity = a;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // obj is cast before the switch, so any message posted to this handler must carry a
        // ProductInfo or null.
        ProductInfo pi = (ProductInfo)msg.obj;
        switch(msg.what) {
            case 10:
                activity.showVoucherDetail(pi);
                break;
        }
        return true;
    }
}
