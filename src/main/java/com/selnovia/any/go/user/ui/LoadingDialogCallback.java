/*
 * Confirm handler for an update dialog on the loading screen, holding the title and message
 * strings given at construction.
 */
package com.selnovia.any.go.user.ui;

import android.os.Bundle;

import com.selnovia.any.go.user.utils.update.LoginHelper;
import com.selnovia.any.go.user.view.UpdateDialog;

class LoadingDialogCallback implements UpdateDialog.ConfirmDialogCallback {
    final Loading loading;

    final String message;

    final String title;

    LoadingDialogCallback(Loading loading, String title, String message) {
        this.loading = loading;
        this.title   = title;
        this.message = message;
    }

    @Override
    public void onConfirm(boolean isOk, Bundle extras) {
        if (isOk) {
            // On confirm, a LoginHelper built around the loading screen, which also receives its
            // events, gets the stored versionInfo and runs check before download.
            LoginHelper helper = new LoginHelper(loading);

            helper.setListener(loading);
            helper.setUpgradeInfo(loading.versionInfo);
            helper.check();
            helper.download();
        } else {
            // On decline, startup goes on through checkRsaVersion with the same title and message
            // held by this callback.
            loading.checkRsaVersion(title, message);
        }
    }
}
