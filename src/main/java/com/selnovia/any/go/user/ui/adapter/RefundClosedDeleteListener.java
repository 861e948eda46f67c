/*
 * Handles the delete button on a refund row with status 9 by posting message code 10 with the
 * bound OrderInfo to the adapter's handler7, the same code RefundDeleteListener sends.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class RefundClosedDeleteListener implements View.OnClickListener {
 RefundClosedDeleteListener(RefundOrderAdapter paramOrderAdapter, OrderInfo paramOrderInfo) {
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
