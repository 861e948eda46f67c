/*
 * Only asks the user through a confirm dialog with the receive-order text; the receive request
 * itself is sent by ConfirmReceiveConfirmListener after confirmation.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ConfirmReceiveClickListener implements View.OnClickListener {
  final OrderDetail detail;

  ConfirmReceiveClickListener(OrderDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    new ConfirmDialog(detail, R.string.tx_rev_order, new ConfirmReceiveConfirmListener(this), true).show();
  }
}
