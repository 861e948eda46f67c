/*
 * Dispatches actions from the Refund screen. Each message's OrderInfo becomes selectedOrder. what
 * 9 then sends return operation 1 at once, while what 10 asks for confirmation first and leaves
 * the send to RefundConfirmListener.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.net.shop.ReturnOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class RefundHandler implements Handler.Callback {

	final Refund refund;

	RefundHandler(Refund refund) {
		this.refund = refund;
	}

	@Override
	public boolean handleMessage(Message msg) {
		refund.selectedOrder = (OrderInfo) msg.obj;
		switch (msg.what) {
			case 9:
				refund.pendingAction = 1;
				refund.executeRequest(new ReturnOpRequest(refund.selectedOrder.getOrderNo(), refund.pendingAction));
				break;
			case 10:
				new ConfirmDialog(refund, R.string.tx_del_order, new RefundConfirmListener(this), true).show();
				break;
		}
		return true;
	}

}
