/*
 * Handles a tap in the cancel-reason dialog. It marks the tapped row, closes the dialog and sends
 * operation 1 for the selected order with the reason string at that position.
 * CancelOrderItemCallback handles the reply.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {

	final MyOrder order;

	MyOrderItemClickListener(MyOrder order) {
		this.order = order;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		order.cancelReasonAdapter.setSelectedPosition(position);
		order.cancelReasonAdapter.notifyDataSetChanged();
		order.cancelReasonDialog.dismiss();
		order.executeRequest(new OrderOpRequest(order.selectedOrder.getOrderNo(), 1, order.cancelReasons.get(position)), new CancelOrderItemCallback(this));
	}

}
