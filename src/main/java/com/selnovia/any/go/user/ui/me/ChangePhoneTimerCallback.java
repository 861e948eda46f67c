/*
 * Drives the ChangePhone code button from countdown messages: tick messages show the remaining
 * seconds, and the finish message resets the button.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;

class ChangePhoneTimerCallback implements Handler.Callback {
    final ChangePhone phone;

    ChangePhoneTimerCallback(ChangePhone changePhone) {
		phone = changePhone;
	}

    @Override
    @SuppressLint("NewApi")
	public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // msg.obj carries the remaining milliseconds as a string, so "59000" shows as 59
            // seconds.
            phone.codeButton.setText(phone.getString(R.string.tx_get_code, Long.valueOf((String)msg.obj) / 1000));
            break;
        case 2:
            // Clearing the flag and restoring full opacity undoes what the code-request reply set.
            phone.codeRequested = false;

            if (Build.VERSION.SDK_INT > 10) {
                phone.codeButton.setAlpha(1.0f);
            } else {
                phone.codeButton.getBackground().setAlpha(255);
            }
            phone.codeButton.setEnabled(true);
            phone.codeButton.setText(R.string.bt_get_code);
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
