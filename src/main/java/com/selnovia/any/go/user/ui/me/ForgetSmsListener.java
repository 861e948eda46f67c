/*
 * Fills the Forget screen's code field with a code read from an incoming SMS.
 */
package com.selnovia.any.go.user.ui.me;

import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;

class ForgetSmsListener implements SmsBroadcastReceiver.SmsCodeListener {
    final Forget forget;

    ForgetSmsListener(Forget forget2) {
        forget = forget2;
    }

    @Override
    public void onCodeReceived(String code) {
        forget.codeTextView.setText(code);
    }
}
