/*
 * Puts a code read from an incoming SMS into the ChangePhone code field so the user need not type
 * it.
 */
package com.selnovia.any.go.user.ui.me;

import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;

class ChangePhoneSmsListener implements SmsBroadcastReceiver.SmsCodeListener {
    final ChangePhone phone;

    ChangePhoneSmsListener(ChangePhone changePhone) {
        phone = changePhone;
    }

    @Override
    public void onCodeReceived(String code) {
        phone.codeField.setText(code);
    }
}
