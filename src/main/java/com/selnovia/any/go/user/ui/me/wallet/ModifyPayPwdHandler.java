/*
 * Handler that, on every message whatever its type or content, hides view_1 and shows view_2 in
 * the modify-payment-password activity, so any message switches which of the two views is visible.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnovia.any.go.user.R;

/**
 * 修改支付密码 的 UI
 */
class ModifyPayPwdHandler extends Handler {
    final ModifyPayPwd modifyPayPwdActivity;

    ModifyPayPwdHandler(ModifyPayPwd modifyPayPwdActivity) {
        this.modifyPayPwdActivity = modifyPayPwdActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        modifyPayPwdActivity.findViewById(R.id.view_1).setVisibility(View.GONE);
        modifyPayPwdActivity.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
    }
}
