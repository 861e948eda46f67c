/*
 * Handles the cancel button on a refund row with status 3 by posting message code 9 with the bound
 * OrderInfo to the adapter's handler7, as the status 1 and 2 listeners do.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;

class RefundPlatformCancelListener implements View.OnClickListener {
  RefundPlatformCancelListener(RefundOrderAdapter paramOrderAdapter, OrderInfo paramOrderInfo) {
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
