/*
 * When the user confirms the dialog, sends a TsOpRequest with code 1 for the complaint's order
 * number through the complaint screen. A declined dialog sends nothing.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Bundle;

import com.selnovia.any.go.user.c.a.request.TsOpRequest;
import com.selnovia.any.go.user.view.ConfirmDialog;

class ComplainSubmitCallback implements ConfirmDialog.ConfirmDialogListener {
  final ComplainDetail complainDetail;

  ComplainSubmitCallback(ComplainDetail complainDetail) {
    this.complainDetail = complainDetail;
  }

  @Override
  public void onConfirm(boolean confirm, Bundle arguments) {
    if (confirm) {
      complainDetail.executeRequest(new TsOpRequest(complainDetail.complainInfo.getOrderNo(), 1));
    }
  }
}
