/*
 * Runs on a worker thread, asking the Alipay SDK whether an account exists and posting the boolean
 * to the pay screen's handler with what 2.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayCheckTask implements Runnable {

	final OrderPay pay;

	AlipayCheckTask(OrderPay pay) {
		this.pay = pay;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(pay);
		boolean isExist = alipay.checkAccountIfExist();

		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		pay.handler.sendMessage(msg);
	}

}
