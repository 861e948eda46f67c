/*
 * Makes the blocking Alipay payment call with the given order string, so it must run on a worker
 * thread. The raw result string is posted to pay.handler with what 1, where AlipayResultHandler
 * parses it.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

	final OrderPay pay;
	final String payInfo;

	AlipayPayTask(OrderPay pay, String payInfo) {
		this.pay = pay;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(pay);
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		pay.handler.sendMessage(msg);
	}
}
