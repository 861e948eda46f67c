/*
 * Toggles the screen's button1 from handler messages: what 0 disables it, what 1 enables it, and
 * other values change nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;

class GoodEvaluateMessageCallback implements Handler.Callback {
    final GoodEvaluate goodEvaluate;

    GoodEvaluateMessageCallback(GoodEvaluate goodEvaluate) {
        this.goodEvaluate = goodEvaluate;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                goodEvaluate.findViewById(R.id.button1).setEnabled(false);
                break;
            case 1:
                goodEvaluate.findViewById(R.id.button1).setEnabled(true);
                break;

        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
