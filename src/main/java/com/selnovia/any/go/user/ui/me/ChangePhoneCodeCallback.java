/*
 * Handles the server's reply to a ChangePhone code request. It parses and stores the code, marks a
 * code as requested, starts the countdown, then dims and disables the code button until the timer
 * re-enables it.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.os.Build;

import com.selnovia.any.go.user.parser.config.RsaKeyParser;

import org.cj.BaseAppCompatFragmentActivity;

class ChangePhoneCodeCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
    final ChangePhone phone;

    ChangePhoneCodeCallback(ChangePhone changePhone) {
        // ResponseHandler is an inner class of the base activity, so it must be bound to the
        // ChangePhone instance.
        changePhone.super();
        phone = changePhone;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleResponse(String json) throws Exception {
        super.handleResponse(json);

        RsaKeyParser parser = new RsaKeyParser();
        parser.parse(json);
        phone.verifyCode = parser.getVerifyCode();
        phone.codeRequested = true;
        phone.countDownTimer.start();

        // View.setAlpha exists only from API 11, so older devices fade the button background to
        // 125 of 255 instead.
        if (Build.VERSION.SDK_INT > 10) {
            phone.codeButton.setAlpha(0.5f);
        } else {
            phone.codeButton.getBackground().setAlpha(125);
        }
        phone.codeButton.setEnabled(false);
    }
}
