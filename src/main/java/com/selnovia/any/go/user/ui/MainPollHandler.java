/*
 * Handler that refreshes the personal fragment's user info on every message, without a null check,
 * so personalFragment must be set before any message arrives.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

class MainPollHandler extends Handler {
    final Main main;

    MainPollHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        main.personalFragment.refreshUserInfo();
    }
}
