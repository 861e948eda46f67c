/*
 * Handler bound to one UserInfo2 at construction. Whatever message arrives, it passes that same
 * object to handlePushMessage on Main, ignoring the message contents.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.model.UserInfo2;

class MainDataHandler extends Handler {
    final UserInfo2 extra;

    final Main main;

    MainDataHandler(Main main, UserInfo2 extras) {
        this.main  = main;
        this.extra = extras;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        main.handlePushMessage(extra);
    }
}
