/*
 * Opens the evaluation screen for one goods item from the order comment list. Before passing the
 * Goods on, it stores the order number in the item's warehouse field. The cast runs for every
 * message, but only what 13 acts.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.Goods;

class OrderCommentHandler implements Handler.Callback {

	final OrderComment comment;

	OrderCommentHandler(OrderComment comment) {
		this.comment = comment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Goods goods = (Goods) msg.obj;
		switch (msg.what) {
			case 13:
				goods.setWarehouse(comment.order.getOrderNo());
				// 去评价
				comment.startActivityForResult(new Intent(comment, OrderEvaluate.class).putExtra(Goods.class.getSimpleName(), goods), 5);
				break;
		}
		return true;
	}

}
