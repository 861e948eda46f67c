/*
 * Handler callback that drives the verification-code button during a countdown. Type 1 writes the
 * remaining time onto the button, and type 2 clears codeSent and restores the button so that a new
 * code can be requested.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;

/**
 * 安全验证 的 倒计时回调
 */
class VertifyTelCountdownCallback implements Handler.Callback {
    final VertifyTel vertifyTelActivity;

    VertifyTelCountdownCallback(VertifyTel vertifyTelActivity) {
        this.vertifyTelActivity = vertifyTelActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // obj is a millisecond count held as a String; for example, "45000" becomes 45
                // through integer division and is formatted into tx_get_code.
                vertifyTelActivity.nextButton.setText(vertifyTelActivity.getString(R.string.tx_get_code, Long.valueOf((String) msg.obj) / 1000));
                break;
            case 2:
                vertifyTelActivity.codeSent = false;
                // View.setAlpha needs API 11, so SDK 10 and below fade the background drawable
                // instead, where 255 is full opacity.
                if (Build.VERSION.SDK_INT > 10) {
                    vertifyTelActivity.nextButton.setAlpha(1f);
                } else {
                    vertifyTelActivity.nextButton.getBackground().setAlpha(255);
                }
                vertifyTelActivity.nextButton.setEnabled(true);
                vertifyTelActivity.nextButton.setText(R.string.bt_get_code);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
