package com.selnovia.any.go.user.ui.web;

import android.os.Message;

import com.selnovia.any.go.user.view.ShareDialog;

class JsBridgeShareChoice implements ShareDialog.ShareListener {
    final JsBridge jsBridge;
    final Message message;

    JsBridgeShareChoice(JsBridge jsBridge, Message message) {
        this.jsBridge = jsBridge;
        this.message = message;
    }

    @Override
    public void onShareChosen(int index) {
        // Only these four indices are forwarded, with what equal to the index; any other choice
        // sends nothing.
        switch (index) {
            case 51:
                message.what = 51;
                jsBridge.handler.sendMessage(message);
                break;
            case 17:
                message.what = 17;
                jsBridge.handler.sendMessage(message);
                break;
            case 68:
                message.what = 68;
                jsBridge.handler.sendMessage(message);
                break;
            case 34:
                message.what = 34;
                jsBridge.handler.sendMessage(message);
                break;
        }
    }
}
