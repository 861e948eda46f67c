/*
 * On click, asks for confirmation with the tx_del_order text; a yes is handled by
 * OrderDetailDeleteConfirm, which sends an OrderOpRequest with action 2.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.ConfirmDialog;

class OrderDetailDeleteClick implements View.OnClickListener {
    final OrderDetail orderDetail;

    OrderDetailDeleteClick(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public void onClick(View v) {
        new ConfirmDialog(orderDetail, R.string.tx_del_order, new OrderDetailDeleteConfirm(this), true).show();
    }
}
