/*
 * Dialog listener that finishes the modify-payment-password activity when the confirm dialog
 * reports a true result; a false result leaves the activity open.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

/**
 * 修改支付密码 的 活动回调
 */
class ModifyPayPwdCallback implements ConfirmDialog.ConfirmDialogListener {
    final ModifyPayPwd modifyPayPwdActivity;

    ModifyPayPwdCallback(ModifyPayPwd modifyPayPwdActivity) {
        this.modifyPayPwdActivity = modifyPayPwdActivity;
    }

    @Override
    public void onConfirm(boolean result, Bundle b) {
        if (result) {
            modifyPayPwdActivity.finish();
        }
    }
}
