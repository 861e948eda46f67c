/*
 * Listener that writes each code reported by the SMS receiver into the register screen's code
 * field, replacing any text already there.
 */
package com.selnovia.any.go.user.ui;

import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;

class SmsCodeCallback implements SmsBroadcastReceiver.SmsCodeListener {
    final Rigister screen;

    SmsCodeCallback(Rigister screen) {
        this.screen = screen;
    }

    @Override
    public void onCodeReceived(String code) {
        screen.codeEdit.setText(code);
    }
}
