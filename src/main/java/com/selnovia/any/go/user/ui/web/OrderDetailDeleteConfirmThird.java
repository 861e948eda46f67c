/*
 * Answer handler for OrderDetailDeleteClickThird's dialog: confirming sends an OrderOpRequest for
 * the shown order with action type 2 and an empty reason, and declining sends nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class OrderDetailDeleteConfirmThird implements ConfirmDialog.ConfirmDialogListener {
    final OrderDetailDeleteClickThird orderDetailDeleteClickThird;

    OrderDetailDeleteConfirmThird(OrderDetailDeleteClickThird orderDetailDeleteClickThird) {
        this.orderDetailDeleteClickThird = orderDetailDeleteClickThird;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
        if (confirm) {
            // Set on the screen before sending, so any later read of orderDetail.actionType sees 2
            // rather than an earlier value.
            orderDetailDeleteClickThird.orderDetail.actionType = 2;
            orderDetailDeleteClickThird.orderDetail.executeRequest(new OrderOpRequest(orderDetailDeleteClickThird.orderDetail.order.getOrderNo(),
                    orderDetailDeleteClickThird.orderDetail.actionType, ""));
        }
    }
}
