package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

/**
 * Sends message 13 with the row index, so the receiver looks the item up in the current list.
 */
class QuantityClickListener implements View.OnClickListener {
    QuantityClickListener(TrolleyGoodAdapter paramTrolleyGoodAdapter, int paramInt) {
        this.adapter = paramTrolleyGoodAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        this.adapter.handler8.obtainMessage(13, Integer.valueOf(position)).sendToTarget();
    }
    final TrolleyGoodAdapter adapter;
    final int position;
}
