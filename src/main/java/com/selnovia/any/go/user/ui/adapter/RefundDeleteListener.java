/*
 * Handles the delete button on a refund row with status 8 by posting message code 10 with the
 * bound OrderInfo to the adapter's handler7.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class RefundDeleteListener implements View.OnClickListener {
    RefundDeleteListener(RefundOrderAdapter paramOrderAdapter, OrderInfo paramOrderInfo) {
        this.adapter = paramOrderAdapter;
        this.item = paramOrderInfo;
    }

    @Override
    public void onClick(View paramView) {
        this.adapter.handler7.obtainMessage(10, item).sendToTarget();
    }
    final RefundOrderAdapter adapter;
    final OrderInfo item;
}
