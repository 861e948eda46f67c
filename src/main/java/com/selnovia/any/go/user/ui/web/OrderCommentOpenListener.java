/*
 * Same behaviour as OrderCommentClickListener: starts OrderComment with the current order under
 * OrderInfo's simple name, and OrderDetail refetches the status when it returns RESULT_REFRESH.
 */
package com.selnovia.any.go.user.ui.web;

import android.content.Intent;
import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.ui.me.order.OrderComment;

class OrderCommentOpenListener implements View.OnClickListener {
  final OrderDetail detail;

  OrderCommentOpenListener(OrderDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    detail.startActivityForResult(new Intent(detail, OrderComment.class).putExtra(OrderInfo.class.getSimpleName(), detail.order), OrderDetail.RESULT_REFRESH);

  }
}
