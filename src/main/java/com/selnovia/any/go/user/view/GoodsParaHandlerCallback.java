/*
 * Turns every handler message, whatever its contents, into a GoodsParaDialog.notifyListener call.
 * Returning false lets the Handler's own handleMessage run as well.
 */
package com.selnovia.any.go.user.view;

import android.os.Handler;
import android.os.Message;

class GoodsParaHandlerCallback implements Handler.Callback {
    final GoodsParaDialog host;

    GoodsParaHandlerCallback(GoodsParaDialog goodsParaDialog) {
        this.host = goodsParaDialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        host.notifyListener();
        return false;
    }
}
