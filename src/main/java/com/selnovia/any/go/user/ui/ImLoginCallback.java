/*
 * Handler callback for a login result message. A what of 0 only logs failure. A what of 1 starts a
 * background thread running UpdateNickTask and logs success.
 */
package com.selnovia.any.go.user.ui;

import android.os.Handler;
import android.os.Message;

class ImLoginCallback implements Handler.Callback {
    final Main main;

    ImLoginCallback(Main main) {
        this.main = main;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0 :
            MyApplication.getInstance().getLogger().log("im---Login--failed");

            break;

        case 1 :
            Thread thread = new Thread(new UpdateNickTask(this));

            thread.start();
            MyApplication.getInstance().getLogger().log("im---Login--suc");

            break;
        }

        // Any other what value is ignored, and returning false lets the Handler's own
        // handleMessage still run after this callback.
        return false;
    }
}
