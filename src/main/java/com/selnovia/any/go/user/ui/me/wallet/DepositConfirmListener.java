/*
 * When the confirm dialog reports a positive answer, sends a withdrawal request for the amount
 * typed on the deposit screen; a negative answer does nothing.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Bundle;

import com.selnovia.any.go.user.net.api.wallet.WithdrawRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class DepositConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final Deposit deposit;

    DepositConfirmListener(Deposit deposit) {
        this.deposit = deposit;
    }

    @Override
    public void onConfirm(boolean confirmed, Bundle bundle) {
        if (confirmed) {
            // The amount goes to WithdrawRequest as the raw field text, with no parsing here.
            this.deposit.executeRequest(new WithdrawRequest(this.deposit.amountInput
                    .getText().toString()));
        }
    }
}
