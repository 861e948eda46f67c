/*
 * Handles the cancel button on a refund row with status 1 by posting message code 9 with the bound
 * OrderInfo to the adapter's handler7.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class RefundCancelListener implements View.OnClickListener {
    RefundCancelListener(RefundOrderAdapter paramOrderAdapter, OrderInfo paramOrderInfo) {
        this.adapter = paramOrderAdapter;
        this.item = paramOrderInfo;
    }

    @Override
    public void onClick(View paramView) {
        this.adapter.handler7.obtainMessage(9, item).sendToTarget();
    }

    final RefundOrderAdapter adapter;
    final OrderInfo item;
}
