/*
 * Asks the Alipay SDK whether an Alipay account exists for the given activity and posts the
 * boolean answer to that activity's handler as message type 2, which RechargeOrderHandler shows in
 * a toast.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 充值订单 的 检查支付宝账户
 */
class AlipayCheckTask implements Runnable {
    final RechargeOrder rechargeOrderActivity;

    AlipayCheckTask(RechargeOrder rechargeOrderActivity) {
        this.rechargeOrderActivity = rechargeOrderActivity;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(rechargeOrderActivity);
        boolean isExist = alipay.checkAccountIfExist();
        Message msg = new Message();
        msg.what = 2;
        msg.obj = isExist;
        rechargeOrderActivity.handler.sendMessage(msg);
    }
}
