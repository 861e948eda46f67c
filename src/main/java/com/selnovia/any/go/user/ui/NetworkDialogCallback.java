/*
 * Listener for the no-network dialog raised by SplashAnimationListener. Confirming finishes the
 * loading screen reached through that listener, and declining leaves the screen open.
 */
package com.selnovia.any.go.user.ui;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

class NetworkDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final SplashAnimationListener parent;

    NetworkDialogCallback(SplashAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(boolean isOk, Bundle extras) {
        if (isOk) {
            parent.loading.finish();
        }
    }
}
