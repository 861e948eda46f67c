/*
 * Answer handler for RefundDeleteClickAlt's dialog: confirming sends a ReturnOpRequest for the
 * order with refund type 2, and declining sends nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.ReturnOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class RefundDeleteConfirmAlt implements ConfirmDialog.ConfirmDialogListener {
    final RefundDeleteClickAlt refundDeleteClickAlt;

    RefundDeleteConfirmAlt(RefundDeleteClickAlt refundDeleteClickAlt) {
        this.refundDeleteClickAlt = refundDeleteClickAlt;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
        if (confirm) {
            // Kept on the screen before the request, so refundType stays 2 once the request is
            // sent.
            refundDeleteClickAlt.refundOrderDetail.refundType = 2;
            refundDeleteClickAlt.refundOrderDetail.executeRequest(new ReturnOpRequest(refundDeleteClickAlt.refundOrderDetail.order.getOrderNo(), refundDeleteClickAlt.refundOrderDetail.refundType));
        }
    }
}
