/*
 * On a confirmed dialog, sends a ReturnOpRequest for the order with refund type 2; a declined
 * dialog sends nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.ReturnOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class RefundDeleteConfirm implements ConfirmDialog.ConfirmDialogListener {
    final RefundDeleteClick refundDeleteClick;

    RefundDeleteConfirm(RefundDeleteClick refundDeleteClick) {
        this.refundDeleteClick = refundDeleteClick;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
        if (confirm) {
            // refundType is stored on the screen before sending, so it reads 2 afterwards.
            refundDeleteClick.refundOrderDetail.refundType = 2;
            refundDeleteClick.refundOrderDetail.executeRequest(new ReturnOpRequest(refundDeleteClick.refundOrderDetail.order.getOrderNo(), refundDeleteClick.refundOrderDetail.refundType));
        }
    }
}
