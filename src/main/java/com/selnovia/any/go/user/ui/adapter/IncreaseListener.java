/*
 * Handles a tap on a cart row's plus button: raises the item's quantity by one unless it has
 * reached a cap, and otherwise posts a refusal message to the adapter's handler8. Each successful
 * step updates the quantity field and posts MSG_CHECK_GOODS with the item.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.shopcart2.ShopCartFragment;

class IncreaseListener implements View.OnClickListener {

    IncreaseListener(TrolleyGoodAdapter paramTrolleyGoodAdapter, Goods paramGoods, EditText paramEditText) {
        this.adapter = paramTrolleyGoodAdapter;
        this.item = paramGoods;
        this.quantityInput = paramEditText;
    }

    @Override
    public void onClick(View paramView) {
        // With commentCount above 0, the cap is the smaller of rating and commentCount minus
        // favoriteCount, and a tie picks the difference with MSG_LIMIT_EXCEEDED. Example: 5, 2 and
        // 10 give cap 3, so quantity 3 is refused with MSG_LIMIT_EXCEEDED. 20, 2 and 10 give cap
        // 10, and quantity 10 gets MSG_STOCK_SHORT.
        if(item.getCommentCount() > 0){
            if(item.getCommentCount() - item.getFavoriteCount() > item.getRating()){
                if(item.getQuantity() >= item.getRating()){
                    this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_STOCK_SHORT, item).sendToTarget();
                } else {
                    // The model is set first and the text second, because the row's
                    // QuantityWatcher2 reads the item's quantity when the text changes and so sees
                    // the new value.
                    item.setQuantity(item.getQuantity() + 1);
                    quantityInput.setText(String.valueOf(item.getQuantity()));
                    this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_CHECK_GOODS, item).sendToTarget();
                }
            }else{
                if(item.getQuantity() >= (item.getCommentCount() - item.getFavoriteCount())){
                    this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_LIMIT_EXCEEDED, item).sendToTarget();
                }else{
                    item.setQuantity(item.getQuantity() + 1);
                    quantityInput.setText(String.valueOf(item.getQuantity()));
                    this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_CHECK_GOODS, item).sendToTarget();
                }
            }
        }else{
            // With commentCount 0 or below, only rating caps the quantity.
            if(item.getQuantity() >= item.getRating()){
                this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_STOCK_SHORT, item).sendToTarget();
            }else{
                item.setQuantity(item.getQuantity() + 1);
                quantityInput.setText(String.valueOf(item.getQuantity()));
                this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_CHECK_GOODS, item).sendToTarget();
            }
        }
    }
    final TrolleyGoodAdapter adapter;
    final EditText quantityInput;
    final Goods item;
}
