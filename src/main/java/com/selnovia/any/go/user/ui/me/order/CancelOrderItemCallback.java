/*
 * Handles the reply to a cancel request that carries a chosen reason, sent from
 * MyOrderItemClickListener. It parses the reply, refreshes MyOrder's list and shows the cancelled
 * hint.
 */
package com.selnovia.any.go.user.ui.me.order;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.request.ElementParser;

import org.cj.BaseAppCompatFragmentActivity;

class CancelOrderItemCallback extends BaseAppCompatFragmentActivity.ResponseHandler {

	final MyOrderItemClickListener listener;

	CancelOrderItemCallback(MyOrderItemClickListener listener) {
		// The qualified super call makes MyOrder the enclosing activity of this inner
		// ResponseHandler.
		listener.order.super();
		this.listener = listener;
	}

	@Override
	public void handleResponse(String response) throws Exception {
		super.handleResponse(response);
		new ElementParser().parse(response);
		listener.order.onRefresh();
		listener.order.showToast(R.string.HINT_CANCLED);
	}

}
