/*
 * Answer handler for OrderDetailDeleteClickAlt's dialog: a yes sends an OrderOpRequest for the
 * order with action type 2 and an empty reason, and a no sends nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class OrderDetailDeleteConfirmAlt implements ConfirmDialog.ConfirmDialogListener {
    final OrderDetailDeleteClickAlt orderDetailDeleteClickAlt;

    OrderDetailDeleteConfirmAlt(OrderDetailDeleteClickAlt orderDetailDeleteClickAlt) {
        this.orderDetailDeleteClickAlt = orderDetailDeleteClickAlt;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
        if (confirm) {
            // Stored on the screen first, so orderDetail.actionType reads 2 once the request has
            // been sent.
            orderDetailDeleteClickAlt.orderDetail.actionType = 2;
            orderDetailDeleteClickAlt.orderDetail.executeRequest(new OrderOpRequest(orderDetailDeleteClickAlt.orderDetail.order.getOrderNo(), orderDetailDeleteClickAlt.orderDetail.actionType, ""));
        }
    }
}
