/*
 * Sends order operation code 1 for the shown order at once, without a confirm dialog.
 * OrderDetail.onResponse reads actionType to pick the toast.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;

class CancelOrderClickListener implements View.OnClickListener {
  final OrderDetail detail;

  CancelOrderClickListener(OrderDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    // Must be set before the request because the response handler switches on this field; 1 shows
    // the cancelled toast and closes the screen.
    detail.actionType=1;
    detail.executeRequestWithMessageRes(new OrderOpRequest(detail.order.getOrderNo(),detail.actionType,""),-1);

  }
}
