/*
 * Listener for the message box shown by JsBridge.ShowMsgBox; onConfirm ignores the answer, so no
 * choice starts any work here.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

class JsBridgeConfirm implements ConfirmDialog.ConfirmDialogListener {
    final JsBridge jsBridge;

    JsBridgeConfirm(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
    }
}
