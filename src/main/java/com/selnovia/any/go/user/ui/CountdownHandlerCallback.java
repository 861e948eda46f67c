/*
 * Messages with what 1 carry the remaining count as a String for the label. Messages with what 2
 * also clear codeSending on the register activity before btn1 is restored.
 */
package com.selnovia.any.go.user.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.selnovia.any.go.user.R;

/**
 * 倒计时期间更新获取验证码按钮的文字，结束后恢复按钮
 * 
 */
class CountdownHandlerCallback implements Handler.Callback {
	final Rigister registerActivity;

	CountdownHandlerCallback(Rigister registerActivity) {
		this.registerActivity = registerActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message arg0) {
		switch (arg0.what) {
		// obj is parsed as a long and divided by 1000 with integer division, so "59999" is shown
		// as 59.
		case 1:
			((Button) registerActivity.findViewById(R.id.btn1)).setText(registerActivity.getString(
					R.string.tx_get_code, Long.valueOf((String) arg0.obj) / 1000));
			break;
		case 2:
			registerActivity.codeSending = false;
			((Button) registerActivity.findViewById(R.id.btn1)).setEnabled(true);
			((Button) registerActivity.findViewById(R.id.btn1)).setText(R.string.bt_get_code);
			break;
		}// end switch
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}// end class CountdownHandlerCallback
