/*
 * Checks the entered payment password. It joins pwdInput in order, hashes the result with
 * MD5Util.format and compares it with pay.tradeNo. A mismatch shows a toast and clears the input.
 * A match disables the pay button, calls startPay(1) and dismisses the dialog.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;

import org.cj.util.digest.MD5Util;

class PayPasswordHandler extends Handler {

	final OrderPay pay;

	PayPasswordHandler(OrderPay pay) {
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String pw = "";
		for (int i = 0; i < pay.pwdInput.size(); i++) {
			pw += pay.pwdInput.get(i);
		}
		if (!MD5Util.format(pw).equals(pay.tradeNo)) {
			pay.showToast("支付密码错误，请重新输入");
			pay.pwdInput.clear();
			pay.refreshPwdBoxes();
		} else {
			pay.findViewById(R.id.button_1).setEnabled(false);
			pay.startPay(1);
			pay.payPwdDialog.dismiss();
		}
	}

}
