/*
 * Handles the reply to the delete request sent by DeleteOrderConfirmListener. It parses the
 * response, reloads the order list in MyOrder and shows the deletion toast.
 */
package com.selnovia.any.go.user.ui.me.order;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.request.ElementParser;

import org.cj.BaseAppCompatFragmentActivity;

class DeleteOrderCallback extends BaseAppCompatFragmentActivity.ResponseHandler {

	final DeleteOrderConfirmListener listener;

	DeleteOrderCallback(DeleteOrderConfirmListener listener) {
		// Reaches MyOrder through listener and then handler, and binds the inner ResponseHandler
		// to that activity.
		listener.handler.order.super();
		this.listener = listener;
	}

	@Override
	public void handleResponse(String response) throws Exception {
		super.handleResponse(response);
		new ElementParser().parse(response);
		listener.handler.order.onRefresh();
		listener.handler.order.showToast(R.string.del_order);
	}

}
