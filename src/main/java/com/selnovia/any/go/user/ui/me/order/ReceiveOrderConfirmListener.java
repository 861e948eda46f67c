/*
 * Answers the receive-goods dialog. On yes it sends operation 3 with an empty third argument for
 * MyOrder's selected order, and ReceiveOrderCallback handles the reply. On no it does nothing.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ReceiveOrderConfirmListener implements ConfirmDialog.ConfirmDialogListener {

	final MyOrderHandler handler;

	ReceiveOrderConfirmListener(MyOrderHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConfirm(boolean confirmed, Bundle options) {
		if (confirmed) {
			handler.order.executeRequest(new OrderOpRequest(handler.order.selectedOrder.getOrderNo(), 3, ""), new ReceiveOrderCallback(this));
		}
	}

}
