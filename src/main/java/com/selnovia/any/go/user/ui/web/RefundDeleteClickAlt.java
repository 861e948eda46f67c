/*
 * Shows the tx_del_order confirm dialog on click; RefundDeleteConfirmAlt sends a ReturnOpRequest
 * with type 2 when the user confirms.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.ConfirmDialog;

class RefundDeleteClickAlt implements View.OnClickListener {
    final RefundOrderDetail refundOrderDetail;

    RefundDeleteClickAlt(RefundOrderDetail refundOrderDetail) {
        this.refundOrderDetail = refundOrderDetail;
    }

    @Override
    public void onClick(View v) {
        new ConfirmDialog(refundOrderDetail, R.string.tx_del_order, new RefundDeleteConfirmAlt(this), true).show();
    }
}
