/*
 * Broadcast receiver that maps the integer "data" extra of a payment broadcast to a toast and a
 * requestRecharge code: 22 gives success with code 1, 2 gives cancel with code 2, and 3 gives
 * failure with code 3.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 充值订单 的 支付操作广播接收器
 */
class RechargeOrderPayReceiver extends BroadcastReceiver {
    final RechargeOrder rechargeOrderActivity;

    RechargeOrderPayReceiver(RechargeOrder rechargeOrderActivity) {
        this.rechargeOrderActivity = rechargeOrderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other data value shows no toast and sends no request.
        if (intent.getExtras().getInt("data") == 22) {
            rechargeOrderActivity.showToast("微信支付成功");
            rechargeOrderActivity.requestRecharge(1);
        } else if (intent.getExtras().getInt("data") == 2) {
            rechargeOrderActivity.showToast("取消支付");
            rechargeOrderActivity.requestRecharge(2);
        } else if (intent.getExtras().getInt("data") == 3) {
            rechargeOrderActivity.showToast("微信支付失败");
            rechargeOrderActivity.requestRecharge(3);
        }
    }
}
