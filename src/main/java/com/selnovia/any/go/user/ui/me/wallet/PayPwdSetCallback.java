/*
 * Dialog listener that finishes the set-payment-password activity when the confirm dialog reports
 * a true result; a false result leaves it open.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

/**
 * 设置支付密码 的 活动回调
 */
class PayPwdSetCallback implements ConfirmDialog.ConfirmDialogListener {
    final PayPwdSet payPwdSetActivity;

    PayPwdSetCallback(PayPwdSet payPwdSetActivity) {
        this.payPwdSetActivity = payPwdSetActivity;
    }

    @Override
    public void onConfirm(boolean result, Bundle b) {
        if (result) {
            payPwdSetActivity.finish();
        }
    }
}
