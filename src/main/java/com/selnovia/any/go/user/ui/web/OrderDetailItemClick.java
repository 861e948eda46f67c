/*
 * Sends an OrderOpRequest with action type 1 and the tapped cancelReasons entry, after marking
 * that row selected and closing the reason dialog.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;

class OrderDetailItemClick implements AdapterView.OnItemClickListener {
    final OrderDetail orderDetail;

    OrderDetailItemClick(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        orderDetail.reasonAdapter.setSelectedPosition(position);
        orderDetail.reasonAdapter.notifyDataSetChanged();
        orderDetail.reasonDialog.dismiss();
        orderDetail.actionType = 1;
        // The position indexes cancelReasons directly, so the third row (position 2) sends
        // cancelReasons.get(2); the list must line up with the adapter's rows.
        orderDetail.executeRequest(new OrderOpRequest(orderDetail.order.getOrderNo(), orderDetail.actionType, orderDetail.cancelReasons.get(position)));
    }
}
