/*
 * On any message, hides the loading indicator and opens the web order detail screen for pay.order
 * with request code 5. The intent's "from" extra is set to OrderPay's class name.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.ui.web.OrderDetail;

class PaySuccessHandler extends Handler {

	final OrderPay pay;

	PaySuccessHandler(OrderPay pay) {
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		pay.hideLoading();
		pay.startActivityForResult(new Intent(pay, OrderDetail.class).putExtra(OrderInfo.class.getSimpleName(), pay.order).putExtra("from", OrderPay.class.getName()), 5);
	}
}
