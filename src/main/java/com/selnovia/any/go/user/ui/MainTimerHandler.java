/*
 * Handler that calls onRefresh on Main's shop cart fragment each time a message reaches it,
 * whatever its what value.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

class MainTimerHandler extends Handler {
    final Main main;

    MainTimerHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        main.shopCartFragment.onRefresh();
    }
}
