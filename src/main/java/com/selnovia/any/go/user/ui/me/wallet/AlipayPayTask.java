/*
 * Runs an Alipay payment for the given order string through the SDK and posts the raw result
 * string to the activity's handler as message type 1. RechargeOrderHandler parses that string's
 * status into a recharge request or a toast.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 充值订单 的 调用支付宝支付
 */
class AlipayPayTask implements Runnable {
    final RechargeOrder rechargeOrderActivity;
    final String payOrderInfo;

    AlipayPayTask(RechargeOrder rechargeOrderActivity, String payOrderInfo) {
        this.rechargeOrderActivity = rechargeOrderActivity;
        this.payOrderInfo = payOrderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(rechargeOrderActivity);
        String result = alipay.pay(payOrderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        rechargeOrderActivity.handler.sendMessage(msg);
    }
}
