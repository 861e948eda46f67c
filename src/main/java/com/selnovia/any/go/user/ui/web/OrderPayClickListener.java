/*
 * Blocks payment with a toast naming the product when the order's single product has stock 2 or 3.
 * Otherwise it sends OrderDetailRequest, whose response OrderDetail passes to startOrderPay for
 * per-product checks.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.net.shop.OrderDetailRequest;

class OrderPayClickListener implements View.OnClickListener {
  final OrderDetail detail;

  OrderPayClickListener(OrderDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    if(detail.order.getProduct().getStock()==2||detail.order.getProduct().getStock()==3){
      detail.showToast(detail.getString(R.string.tx_good_xj,detail.order.getProduct().getName()));
    }else{
      detail.executeRequest(new OrderDetailRequest(detail.order.getOrderNo()));
    }
  }
}
