/*
 * Clicking sends a ReturnOpRequest with refund type 1 for the shown order right away, without
 * confirmation.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

import com.selnovia.any.go.user.net.shop.ReturnOpRequest;

class RefundSubmitClickExtra implements View.OnClickListener {
    final RefundOrderDetail refundOrderDetail;

    RefundSubmitClickExtra(RefundOrderDetail refundOrderDetail) {
        this.refundOrderDetail = refundOrderDetail;
    }

    @Override
    public void onClick(View v) {
        // Also kept on the screen, so later reads of refundType see 1.
        refundOrderDetail.refundType = 1;
        refundOrderDetail.executeRequest(new ReturnOpRequest(refundOrderDetail.order.getOrderNo(), refundOrderDetail.refundType));
    }
}
