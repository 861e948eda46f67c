/*
 * Handles a tap on a claimable voucher's label: it logs tag as user_limit_sum and keywords as
 * user_get_sum, then posts message 111 carrying the voucher to the adapter's handler, which
 * decides the response.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.ProductInfo;

import org.cj.MyApplication;

class ReceiveVoucherClickListener implements View.OnClickListener {

    final ProductInfo voucher;
    final VoucherGetAdapter adapter;

    ReceiveVoucherClickListener(VoucherGetAdapter adapter, ProductInfo voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().getLogger().log("user_limit_sum == " + voucher.getTag() + "--user_get_sum == " + voucher.getKeywords());

        adapter.handler.obtainMessage(111, voucher).sendToTarget();
    }
}
