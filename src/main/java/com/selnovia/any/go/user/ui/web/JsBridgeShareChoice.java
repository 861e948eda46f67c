/*
 * Forwards the platform chosen in ShareDialog to the bridge's handler by setting the what of the
 * Message created in shareTo and sending it; JsBridgeShareCallback then starts the share.
 */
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
        // Only the four ShareDialog platform constants send anything, with what equal to the
        // chosen index; any other index is ignored.
        switch (index) {
            case ShareDialog.SHARE_QQ:
                message.what = ShareDialog.SHARE_QQ;
                jsBridge.handler.sendMessage(message);
                break;
            case ShareDialog.SHARE_WEIXIN:
                message.what = ShareDialog.SHARE_WEIXIN;
                jsBridge.handler.sendMessage(message);
                break;
            case ShareDialog.SHARE_QZONE:
                message.what = ShareDialog.SHARE_QZONE;
                jsBridge.handler.sendMessage(message);
                break;
            case ShareDialog.SHARE_FRIEND:
                message.what = ShareDialog.SHARE_FRIEND;
                jsBridge.handler.sendMessage(message);
                break;
        }
    }
}
