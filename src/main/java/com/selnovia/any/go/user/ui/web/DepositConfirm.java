/*
 * On a confirmed dialog, sends a WithdrawOpRequest for the shown deposit; a declined dialog sends
 * nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.net.api.wallet.WithdrawOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class DepositConfirm implements ConfirmDialog.ConfirmDialogListener {

    final DepositDetail depositDetail;

    DepositConfirm(DepositDetail depositDetail) {
        this.depositDetail = depositDetail;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
        if (confirm) {
            // Type "1" maps to operation 1 and every other type maps to 2, so "3" gives 2; the -1
            // is passed through unchanged.
            depositDetail.executeRequestWithMessageRes(new WithdrawOpRequest(depositDetail.depositInfo.getDepositId(), (depositDetail.depositInfo.getType().equals("1") ? 1 : 2)), -1);
        }
    }
}
