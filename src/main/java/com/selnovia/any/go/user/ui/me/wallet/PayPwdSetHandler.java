/*
 * Handler that, on every message whatever its type or content, hides view_1 and shows view_2 in
 * the set-payment-password activity, switching which of the two views is visible.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnovia.any.go.user.R;

/**
 * 设置支付密码 的 UI
 */
class PayPwdSetHandler extends Handler {
    final PayPwdSet payPwdSetActivity;

    PayPwdSetHandler(PayPwdSet payPwdSetActivity) {
        this.payPwdSetActivity = payPwdSetActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        payPwdSetActivity.findViewById(R.id.view_1).setVisibility(View.GONE);
        payPwdSetActivity.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
    }
}
