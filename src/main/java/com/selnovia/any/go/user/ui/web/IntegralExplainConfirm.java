/*
 * Confirm-dialog listener whose onConfirm ignores both the answer and the bundle, so neither
 * choice starts any work here.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.view.ConfirmDialog;

class IntegralExplainConfirm implements ConfirmDialog.ConfirmDialogListener {
    final IntegralExplain integralExplain;

    IntegralExplainConfirm(IntegralExplain integralExplain) {
        this.integralExplain = integralExplain;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {

    }
}
