/*
 * Callback for the chat-login handler made in JsBridge.LogChat; every message falls to the default
 * branch and returns false, so the Handler's own handleMessage runs.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Handler;
import android.os.Message;

class JsBridgeMessageCallback implements Handler.Callback {
    final JsBridge jsBridge;

    JsBridgeMessageCallback(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return false;
        }
    }
}
