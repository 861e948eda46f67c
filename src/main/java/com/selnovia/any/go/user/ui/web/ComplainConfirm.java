/*
 * Handles the answer to a complaint confirm dialog: on confirm it sends a TsOpRequest for that
 * complaint with operation 2, and a cancel sends nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.c.a.request.TsOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ComplainConfirm implements ConfirmDialog.ConfirmDialogListener {
    final ComplainDetail complainDetail;

    ComplainConfirm(ComplainDetail complainDetail) {
        this.complainDetail = complainDetail;
    }

    @Override
    public void onConfirm(boolean confirm, Bundle bundle) {
        if (confirm) {
            // The id is read when the answer arrives, not when the dialog opened.
            complainDetail.executeRequest(new TsOpRequest(complainDetail.complainInfo.getId(), 2));
        }

    }
}
