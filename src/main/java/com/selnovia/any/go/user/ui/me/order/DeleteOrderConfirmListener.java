/*
 * When the delete dialog is confirmed, sends order operation 2 with an empty third argument for
 * MyOrder's selected order, and DeleteOrderCallback handles the reply. Declining sends nothing.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class DeleteOrderConfirmListener implements ConfirmDialog.ConfirmDialogListener {

	final MyOrderHandler handler;

	DeleteOrderConfirmListener(MyOrderHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConfirm(boolean ok, Bundle options) {
		if (ok) {
			handler.order.executeRequest(new OrderOpRequest(handler.order.selectedOrder.getOrderNo(), 2, ""), new DeleteOrderCallback(this));
		}
	}

}
