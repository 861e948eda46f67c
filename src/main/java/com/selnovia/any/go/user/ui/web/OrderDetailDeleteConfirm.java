/*
 * Handles the answer to the order confirm dialog: on confirm it sends an OrderOpRequest for the
 * order with action type 2 and an empty reason, and a cancel sends nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class OrderDetailDeleteConfirm implements ConfirmDialog.ConfirmDialogListener {
    final OrderDetailDeleteClick orderDetailDeleteClick;

    OrderDetailDeleteConfirm(OrderDetailDeleteClick orderDetailDeleteClick) {
        this.orderDetailDeleteClick = orderDetailDeleteClick;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
        if (confirm) {
            // The action type is stored on the screen before the request, so code reading it later
            // sees 2.
            orderDetailDeleteClick.orderDetail.actionType = 2;
            orderDetailDeleteClick.orderDetail.executeRequest(new OrderOpRequest(orderDetailDeleteClick.orderDetail.order.getOrderNo(), orderDetailDeleteClick.orderDetail.actionType, ""));
        }
    }
}
