/*
 * Handler that, on any message, hands Main's dirty flag to the classify fragment, clears the flag,
 * then refreshes the fragment.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

class MainStateHandler extends Handler {
    final Main main;

    MainStateHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        main.classifyFragment.setDirty(main.dirty);
        // Clearing right after the handoff means a set flag reaches the fragment on one refresh
        // only.
        main.dirty = false;
        main.classifyFragment.refresh();
    }
}
