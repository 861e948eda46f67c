/*
 * Handles the reply to the verification-code request. After the base handling, it parses the
 * response with RsaKeyParser, stores the verify code on the activity and marks the code as sent.
 * It then starts the countdown and disables nextButton, which VertifyTelCountdownCallback
 * re-enables when it receives message type 2.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.annotation.SuppressLint;

import com.selnovia.any.go.user.parser.config.RsaKeyParser;
import org.cj.BaseAppCompatFragmentActivity;

/**
 * 安全验证 获取验证码的返回处理回调
 */
class VertifyTelResponseCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
    final VertifyTel vertifyTelActivity;

    VertifyTelResponseCallback(final VertifyTel vertifyTelActivity) {
        // ResponseHandler is an inner class of the base activity, so this qualified super call
        // supplies the enclosing activity instance it needs.
        vertifyTelActivity.super();
        this.vertifyTelActivity = vertifyTelActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleResponse(String response) throws Exception {
        super.handleResponse(response);
        RsaKeyParser parser = new RsaKeyParser();
        parser.parse(response);
        vertifyTelActivity.code = parser.getVerifyCode();
        vertifyTelActivity.codeSent = true;
        vertifyTelActivity.countdownTimer.start();
        vertifyTelActivity.nextButton.setEnabled(false);
    }
}
