/*
 * Dispatches order-row actions for MyOrder. Every message carries the OrderInfo it applies to,
 * which is stored as MyOrder.selectedOrder and logged before msg.what picks the action. Some
 * actions run at once, such as the detail request, the cancel, the payment or comment screens and
 * the dialer. Others open a ConfirmDialog whose listener reads selectedOrder back when the user
 * answers, so the field must still hold the same order by then.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.net.shop.OrderDetailRequest;
import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.view.ConfirmDialog;

class MyOrderHandler implements Handler.Callback {

	final MyOrder order;

	MyOrderHandler(MyOrder order) {
		this.order = order;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A null obj fails on the log line and a non-OrderInfo obj fails on this cast, before any
		// case runs.
		order.selectedOrder = (OrderInfo) msg.obj;
		MyApplication.getInstance().getLogger().log(order.selectedOrder.getOrderNo()+"--"+order.selectedOrder.getProduct().getName());
		switch (msg.what) {
			case 8:
				order.executeRequest(new OrderDetailRequest(order.selectedOrder.getOrderNo()));
				break;
			case 9:

				order.cancelReasonDialog.show();
				break;

			case 10:
			{
				new ConfirmDialog(order, R.string.tx_del_order, new DeleteOrderConfirmListener(this), true).show();
			}
			break;
			case 11:
				new ConfirmDialog(order, R.string.tx_rev_order, new ReceiveOrderConfirmListener(this), true).show();
				break;
			case 12:
				// Case 12 starts the refund flow with argument 1, while both return confirmations
				// (cases 21 and 30) lead to argument 2.
				order.startCommitRefund(1);
				break;
			case 13:
				order.startActivityForResult(new Intent(order, OrderComment.class).putExtra(OrderInfo.class.getSimpleName(), order.selectedOrder), 5);
				break;
			case 20:// 取消订单
				// Case 20 cancels with an empty reason. The reason-picking path goes through case
				// 9 and MyOrderItemClickListener instead.
				order.executeRequest(new OrderOpRequest(order.selectedOrder.getOrderNo(), 1, ""), new CancelOrderCallback(this));
				break;
			case 21:
				new ConfirmDialog(order, R.string.HINT_ORDER_GOOD_RETURN, new ReturnOrderConfirmListener(this),
						true).show();
				break;
			case 22:
				new ConfirmDialog(order, R.string.HINT_ORDER_GOOD_AFTER, new ApplyRefundConfirmListener(this),
						true).show();
				break;
			case 25:// 付款
				order.startActivityForResult(new Intent(order, OrderPay.class).putExtra(OrderInfo.class.getSimpleName(), order.selectedOrder), 5);
				break;
			case 27:
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + order.selectedOrder.getPayTime()));
				order.startActivity(intent);
			}
			break;
			case 30:// 确认退货
				new ConfirmDialog(order, R.string.HINT_ORDER_GOOD_RETURN1, new ReturnOrderSecondConfirmListener(this),
						true).show();
				break;
		}
		return true;
	}

}
