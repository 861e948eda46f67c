/*
 * Drives the countdown on Forget's code button. Message 1 carries the remaining time as a
 * millisecond string and shows it in seconds, so "59000" displays 59. Message 2 clears codeSent
 * and re-enables the button with its default label. Returning false lets Handler's own
 * handleMessage run as well.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;

class ForgetCodeHandler implements Handler.Callback {

	final Forget forget;

	ForgetCodeHandler(Forget forget) {
		super();
		this.forget = forget;
	}

	@Override
	@SuppressLint("NewApi")
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			long time = Long.valueOf((String) msg.obj);
			forget.codeButton.setText(forget.getString(R.string.tx_get_code, time / 1000));
			break;
		case 2:
			forget.codeSent = false;
			forget.codeButton.setEnabled(true);
			forget.codeButton.setText(R.string.bt_get_code);
			break;
		default:
			break;
		}
		return false;
	}
}
