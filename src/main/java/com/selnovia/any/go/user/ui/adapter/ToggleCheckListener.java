/*
 * Handles a tap on a cart row's checkbox: flips the item's onSale flag, which the adapter treats
 * as the selected state, then posts the new total price and the all-selected flag to handler8.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.shopcart2.ShopCartFragment;

class ToggleCheckListener implements View.OnClickListener {
    ToggleCheckListener(TrolleyGoodAdapter paramTrolleyGoodAdapter, Goods paramGoods) {
        this.adapter = paramTrolleyGoodAdapter;
        this.item = paramGoods;
    }

    @Override
    public void onClick(View paramView) {

        // The flip must come before the two messages, because getTotalPrice and isAllSelected read
        // this flag.
        item.setOnSale(!item.isOnSale());

        this.adapter.handler8.sendMessage(this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_TOTAL_PRICE, Float.valueOf(this.adapter.getTotalPrice())));
        this.adapter.handler8.sendMessage(this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_SELECT_ALL, Boolean.valueOf(this.adapter.isAllSelected())));
    }
    final TrolleyGoodAdapter adapter;
    final Goods item;
}
