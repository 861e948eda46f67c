/*
 * Only asks through a confirm dialog with the return-goods text; ReturnGoodsConfirmListener acts
 * if the user agrees.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ReturnGoodsClickListener implements View.OnClickListener {
  final OrderDetail detail;

  ReturnGoodsClickListener(OrderDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    new ConfirmDialog(detail, R.string.HINT_ORDER_GOOD_RETURN1, new ReturnGoodsConfirmListener(this), true).show();

  }
}
