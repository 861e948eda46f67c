/*
 * Turns the messages posted by the two Alipay tasks into UI outcomes on the handler's thread. what
 * 1 carries the raw pay result, which is parsed for its status code. what 2 carries the
 * account-check boolean, which is shown in a toast.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnovia.any.go.user.ui.pay.AlipayResult;

class AlipayResultHandler extends Handler {

	final OrderPay pay;

	AlipayResultHandler(OrderPay pay) {
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// resultStatus 为9000则代表支付成功
				AlipayResult alipayResult = new AlipayResult((String) msg.obj);
				String resultStatus = alipayResult.resultStatus;
				if (TextUtils.equals(resultStatus, "9000")) {
					// Only status 9000 calls startPay(1). Status 8000 just shows a toast and makes
					// no startPay call. Any other status calls startPay(2).
					pay.startPay(1);
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(pay, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(pay, "支付失败", Toast.LENGTH_SHORT).show();
						pay.startPay(2);
					}
				}
				break;
			}
			case 2: {
				// msg.obj is the Boolean from AlipayCheckTask, so the text ends in true or false.
				Toast.makeText(pay, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
		}
	}
}
