/*
 * Handles the reply to receive operation 3, sent by ReceiveOrderConfirmListener. It parses the
 * response, shows the received hint and moves straight to OrderComment with request code 5.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.Intent;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;

import org.cj.BaseAppCompatFragmentActivity;

class ReceiveOrderCallback extends BaseAppCompatFragmentActivity.ResponseHandler {

	final ReceiveOrderConfirmListener listener;

	ReceiveOrderCallback(ReceiveOrderConfirmListener listener) {
		listener.handler.order.super();
		this.listener = listener;
	}

	@Override
	public void handleResponse(String response) throws Exception {
		super.handleResponse(response);
		new ElementParser().parse(response);
		listener.handler.order.showToast(R.string.HINT_CONFITM_REV);
		// selectedOrder is read when the reply arrives, so if another row was tapped in the
		// meantime, that row's order is passed.
		listener.handler.order.startActivityForResult(new Intent(listener.handler.order, OrderComment.class).putExtra(OrderInfo.class.getSimpleName(), listener.handler.order.selectedOrder), 5);
	}

}
