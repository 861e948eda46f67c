/*
 * Forwards a tap on a goods row to the list's owner by sending the tapped Goods in a message to
 * the adapter's handler10.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.Goods;

class GoodsClickListener implements View.OnClickListener {
    final GoodsListAdapter2 adapter;
    final Goods item;

    GoodsClickListener(GoodsListAdapter2 adapter, Goods item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // hand the tapped goods to the owner's handler (message 21)
        adapter.handler10.obtainMessage(21, item).sendToTarget();
    }
}
