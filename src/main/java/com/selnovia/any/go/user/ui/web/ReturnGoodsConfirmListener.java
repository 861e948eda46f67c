/*
 * On confirmation, opens CommitRefund with the current order and request code RESULT_REFRESH, so
 * OrderDetail refetches when that screen returns RESULT_REFRESH.
 */
package com.selnovia.any.go.user.ui.web;

import android.content.Intent;
import android.os.Bundle;

import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.ui.me.order.CommitRefund;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ReturnGoodsConfirmListener implements ConfirmDialog.ConfirmDialogListener {
  final ReturnGoodsClickListener clickListener;

  ReturnGoodsConfirmListener(ReturnGoodsClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onConfirm(boolean confirm, Bundle arguments) {
    if (confirm) {
      // The order goes under OrderInfo's full class name, unlike the simple name used by the other
      // screens here, so CommitRefund must read that same key.
      clickListener.detail.startActivityForResult(new Intent(clickListener.detail, CommitRefund.class).putExtra(OrderInfo.class.getName(), clickListener.detail.order), OrderDetail.RESULT_REFRESH);
    }
  }
}
