/*
 * Opens the OrderComment screen for the order shown on OrderDetail.
 */
package com.selnovia.any.go.user.ui.web;

import android.content.Intent;
import android.view.View;

import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.ui.me.order.OrderComment;

class OrderDetailCommentClick implements View.OnClickListener {
    final OrderDetail orderDetail;

    OrderDetailCommentClick(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public void onClick(View v) {
        // The order travels under the key "OrderInfo", the simple class name, so the receiver must
        // read it with that key.
        orderDetail.startActivity(new Intent(orderDetail, OrderComment.class).putExtra(OrderInfo.class.getSimpleName(), orderDetail.order));
    }
}
