/*
 * Handles the reply to the reasonless cancel request sent by MyOrderHandler for what 20. After the
 * base handling it parses the reply, reloads MyOrder's list and shows the cancelled hint.
 */
package com.selnovia.any.go.user.ui.me.order;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.request.ElementParser;

import org.cj.BaseAppCompatFragmentActivity;

class CancelOrderCallback extends BaseAppCompatFragmentActivity.ResponseHandler {

	final MyOrderHandler handler;

	CancelOrderCallback(MyOrderHandler handler) {
		// ResponseHandler is an inner class of the activity, so this qualified super call binds it
		// to the MyOrder instance.
		handler.order.super();
		this.handler = handler;
	}

	@Override
	public void handleResponse(String response) throws Exception {
		super.handleResponse(response);
		new ElementParser().parse(response);
		handler.order.onRefresh();
		handler.order.showToast(R.string.HINT_CANCLED);
	}

}
