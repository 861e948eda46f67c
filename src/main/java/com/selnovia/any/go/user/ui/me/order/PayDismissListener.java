/*
 * Whenever the dialog it is attached to closes, empties the entered characters, redraws the boxes
 * and re-enables the pay button for another attempt.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.content.DialogInterface;

import com.selnovia.any.go.user.R;

class PayDismissListener implements DialogInterface.OnDismissListener {

	final OrderPay pay;

	PayDismissListener(OrderPay pay) {
		this.pay = pay;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		pay.pwdInput.clear();
		pay.refreshPwdBoxes();
		pay.findViewById(R.id.button_1).setEnabled(true);
	}

}
