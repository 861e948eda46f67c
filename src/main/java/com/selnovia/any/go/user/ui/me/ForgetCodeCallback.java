/*
 * Handles the reply to the Forget screen's code request. It stores the parsed code, starts the
 * countdown, flags the code as sent and disables the code button.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;

import com.selnovia.any.go.user.parser.config.RsaKeyParser;

import org.cj.BaseAppCompatFragmentActivity;

class ForgetCodeCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
    final Forget forget;

    ForgetCodeCallback(Forget forget2) {
        // Bound to the Forget instance because the handler is an inner class of the base activity.
        forget2.super();
        forget = forget2;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleResponse(String content) throws Exception {
        super.handleResponse(content);

        RsaKeyParser parser = new RsaKeyParser();
        parser.parse(content);
        forget.savedCode = parser.getVerifyCode();
        forget.countDownTimer.start();
        forget.codeSent = true;
        forget.codeButton.setEnabled(false);
    }
}
