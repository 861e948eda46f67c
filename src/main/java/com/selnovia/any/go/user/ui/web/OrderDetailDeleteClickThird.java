/*
 * Click shows the tx_del_order confirm dialog, whose answer goes to OrderDetailDeleteConfirmThird,
 * which sends an OrderOpRequest with action 2 on yes.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.ConfirmDialog;

class OrderDetailDeleteClickThird implements View.OnClickListener {
    final OrderDetail orderDetail;

    OrderDetailDeleteClickThird(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public void onClick(View v) {
        new ConfirmDialog(orderDetail, R.string.tx_del_order, new OrderDetailDeleteConfirmThird(this), true).show();
    }
}
