/*
 * Only asks through a confirm dialog with the delete-order text; DeleteOrderConfirmListener sends
 * the request if the user agrees.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.ConfirmDialog;

class DeleteOrderClickListener implements View.OnClickListener {
  final OrderDetail detail;

  DeleteOrderClickListener(OrderDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    new ConfirmDialog(detail, R.string.tx_del_order, new DeleteOrderConfirmListener(this), true).show();
  }
}
