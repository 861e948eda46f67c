/*
 * Handles a confirmed dialog raised by RefundHandler for what 10. It records action 2 in
 * refund.pendingAction first, because the return request is then built from that field. Declining
 * leaves it unchanged.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Bundle;

import com.selnovia.any.go.user.net.shop.ReturnOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class RefundConfirmListener implements ConfirmDialog.ConfirmDialogListener {

	final RefundHandler handler;

	RefundConfirmListener(RefundHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConfirm(boolean ok, Bundle options) {
		if (ok) {
			handler.refund.pendingAction = 2;
			handler.refund.executeRequest(new ReturnOpRequest(handler.refund.selectedOrder.getOrderNo(), handler.refund.pendingAction));
		}
	}

}
