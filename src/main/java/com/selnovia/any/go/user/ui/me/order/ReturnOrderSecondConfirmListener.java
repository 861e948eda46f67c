/*
 * Answers the second return confirmation (MyOrderHandler case 30). On yes it makes the same
 * startCommitRefund(2) call as ReturnOrderConfirmListener, so both dialogs lead into one flow.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

class ReturnOrderSecondConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final MyOrderHandler handler;

    ReturnOrderSecondConfirmListener(MyOrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm(boolean confirmed, Bundle options) {
        if (confirmed) {
            handler.order.startCommitRefund(2);

        }
    }

}
