/*
 * Sends ReturnOpRequest with code 1 at once, without a dialog; refundType 1 makes
 * RefundOrderDetail.onResponse show the cancelled toast before finishing.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.net.shop.ReturnOpRequest;

class RefundCancelClickListener implements View.OnClickListener {
  final RefundOrderDetail detail;

  RefundCancelClickListener(RefundOrderDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    detail.refundType = 1;
    detail.executeRequest(new ReturnOpRequest(detail.order.getOrderNo(), detail.refundType));
  }
}
