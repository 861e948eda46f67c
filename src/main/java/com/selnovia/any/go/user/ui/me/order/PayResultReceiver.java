/*
 * Maps the int "data" extra of a payment broadcast to a toast and a startPay call on the pay
 * screen: 22 gives startPay(1), 2 gives startPay(2) and 3 gives startPay(3); other values are
 * ignored.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayResultReceiver extends BroadcastReceiver {

    final OrderPay pay;

    PayResultReceiver(OrderPay pay) {
        this.pay = pay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras().getInt("data") == 22) {
            pay.showToast("微信支付成功");
            pay.startPay(1);
        } else if (intent.getExtras().getInt("data") == 2) {
            pay.showToast("取消支付");
            pay.startPay(2);
        } else if (intent.getExtras().getInt("data") == 3) {
            pay.showToast("微信支付失败");
            pay.startPay(3);
        }
    }
}
