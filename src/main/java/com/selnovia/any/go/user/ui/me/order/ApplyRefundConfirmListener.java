/*
 * Answers the after-sale confirm dialog opened by MyOrderHandler for what 22. On confirm it opens
 * ApplyRefund for MyOrder's selected order with request code 5, and the order is keyed by
 * OrderInfo's full class name. Declining does nothing.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.Intent;
import android.os.Bundle;

import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ApplyRefundConfirmListener implements ConfirmDialog.ConfirmDialogListener {

	final MyOrderHandler handler;

	ApplyRefundConfirmListener(MyOrderHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConfirm(boolean confirmed, Bundle options) {
		if (confirmed) {
			handler.order.startActivityForResult(new Intent(handler.order, ApplyRefund.class).putExtra(OrderInfo.class.getName(), handler.order.selectedOrder), 5);
		}
	}

}
