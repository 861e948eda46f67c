/*
 * Handler that, on any message, asks Main's personal fragment to refresh its user info, skipping
 * this while that fragment is still null.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

class MainCheckHandler extends Handler {
    final Main main;

    MainCheckHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (main.personalFragment != null) {
            main.personalFragment.refreshUserInfo();
        }
    }
}
