/*
 * Handles the reply to a receipt confirmation raised through MyOrder.CancelDialogListener. After
 * parsing, it shows the received hint and opens OrderComment for the selected order so the user
 * can review it.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.Intent;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;

import org.cj.BaseAppCompatFragmentActivity;

class ReceiveCommentCallback extends BaseAppCompatFragmentActivity.ResponseHandler {

	final MyOrder.CancelDialogListener listener;

	ReceiveCommentCallback(MyOrder.CancelDialogListener listener) {
		// Binds the inner ResponseHandler to the activity held by the listener.
		listener.order.super();
		this.listener = listener;
	}

	@Override
	public void handleResponse(String response) throws Exception {
		super.handleResponse(response);
		new ElementParser().parse(response);
		listener.order.showToast(R.string.HINT_CONFITM_REV);
		listener.order.startActivityForResult(new Intent(listener.order, OrderComment.class).putExtra(OrderInfo.class.getSimpleName(), listener.order.selectedOrder), 5);
	}

}
