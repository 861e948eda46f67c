/*
 * Handles a tap on a voucher's summary view by sending message 10, with the voucher as its object,
 * to the adapter's handler, which decides what happens next.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.ProductInfo;

class VoucherClickListener implements View.OnClickListener {
    final ProductInfo voucher;
    final VoucherAdapter3 adapter;

    VoucherClickListener(VoucherAdapter3 adapter, ProductInfo voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.obtainMessage(10, voucher).sendToTarget();
    }
}
