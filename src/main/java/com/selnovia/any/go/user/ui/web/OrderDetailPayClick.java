/*
 * A click only shows OrderDetail's reason dialog; picking a reason there is handled separately.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

class OrderDetailPayClick implements View.OnClickListener {
    final OrderDetail orderDetail;

    OrderDetailPayClick(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public void onClick(View v) {
        orderDetail.reasonDialog.show();

    }
}
