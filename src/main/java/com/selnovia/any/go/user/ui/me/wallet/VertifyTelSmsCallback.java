/*
 * SMS listener that copies each code reported by SmsBroadcastReceiver straight into the activity's
 * code input field, replacing whatever was typed there.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;

/**
 * 安全验证 的 短信接收器回调
 */
class VertifyTelSmsCallback implements SmsBroadcastReceiver.SmsCodeListener {
    final VertifyTel vertifyTelActivity;

    VertifyTelSmsCallback(VertifyTel vertifyTelActivity) {
        this.vertifyTelActivity = vertifyTelActivity;
    }

    @Override
    public void onCodeReceived(String code) {
        vertifyTelActivity.codeInput.setText(code);
    }
}
