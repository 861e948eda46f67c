/*
 * Does the same as RefundCancelClickListener: sends ReturnOpRequest code 1 without a dialog, so
 * the response shows the cancelled toast and closes; showRefundPage uses it for rating 2.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.net.shop.ReturnOpRequest;

class RefundRevokeClickListener implements View.OnClickListener{
    final RefundOrderDetail detail;

  RefundRevokeClickListener(RefundOrderDetail detail) {
    this.detail = detail;
  }

    @Override
  public void onClick(View v) {
    detail.refundType = 1;
    detail.executeRequest(new ReturnOpRequest(detail.order.getOrderNo(), detail.refundType));
  }
}
