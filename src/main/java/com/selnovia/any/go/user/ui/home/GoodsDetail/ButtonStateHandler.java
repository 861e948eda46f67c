/*
 * Enables or disables the activity's button1 from Handler messages: what 0 disables it, what 1
 * enables it, and any other code changes nothing.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;

/**
 * 按钮事件
 */
class ButtonStateHandler implements Handler.Callback {
    final GoodsDetail activity;

    ButtonStateHandler(GoodsDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.findViewById(R.id.button1).setEnabled(false);
                break;
            case 1:
                activity.findViewById(R.id.button1).setEnabled(true);
                break;
        }
        // Returning false tells the Handler the message was not consumed, so the Handler's own
        // handleMessage still runs after this callback.
        return false;
    }
}
