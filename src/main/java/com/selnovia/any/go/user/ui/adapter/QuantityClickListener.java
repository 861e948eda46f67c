/*
 * Handles a tap on a cart row's quantity field by posting MSG_EDIT_NUMBER to the adapter's
 * handler8, carrying the row position captured at bind time, boxed as an Integer.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.ui.shopcart2.ShopCartFragment;

class QuantityClickListener implements View.OnClickListener {
    QuantityClickListener(TrolleyGoodAdapter paramTrolleyGoodAdapter, int paramInt) {
        this.adapter = paramTrolleyGoodAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_EDIT_NUMBER, Integer.valueOf(position)).sendToTarget();
    }
    final TrolleyGoodAdapter adapter;
    final int position;
}
