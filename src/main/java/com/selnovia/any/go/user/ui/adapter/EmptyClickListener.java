/*
 * A click handler that does nothing, set on a voucher's claim label once no more can be claimed.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{

    final VoucherGetAdapter adapter;

    EmptyClickListener(VoucherGetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
