/*
 * On confirmation, sends order operation code 3 for the shown order; a declined dialog does
 * nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ConfirmReceiveConfirmListener implements ConfirmDialog.ConfirmDialogListener {
  final ConfirmReceiveClickListener clickListener;

  ConfirmReceiveConfirmListener(ConfirmReceiveClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onConfirm(boolean confirm, Bundle arguments) {
    if (confirm) {
      // Code 3 is stored on the screen first, since OrderDetail.onResponse switches on actionType
      // to show the receipt toast and close.
      clickListener.detail.actionType = 3;
      clickListener.detail.executeRequest(new OrderOpRequest(clickListener.detail.order.getOrderNo(), clickListener.detail.actionType, ""));
    }
  }
}
