/*
 * Callback that, on any message, passes Main's current intent to handleGoodsIntent and returns
 * false so the Handler's own handling still runs.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

class MainIntentCallback implements Handler.Callback {
    final Main main;

    MainIntentCallback(Main main) {
        this.main = main;
    }

    @Override
    public boolean handleMessage(Message msg) {
        main.handleGoodsIntent(main.getIntent());

        return false;
    }
}
