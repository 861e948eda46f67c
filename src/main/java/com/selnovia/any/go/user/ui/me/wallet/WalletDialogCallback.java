/*
 * Confirm-dialog listener for the wallet screen whose onConfirm is empty, so either dialog result
 * leaves the activity unchanged.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

/**
 * 钱包 的 UI返回回调
 */
class WalletDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final Wallet walletActivity;

    WalletDialogCallback(Wallet walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public void onConfirm(boolean result, Bundle b) {

    }
}
