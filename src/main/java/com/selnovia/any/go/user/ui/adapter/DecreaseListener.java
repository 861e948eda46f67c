/*
 * Handles a tap on a cart row's minus button: lowers the bound goods item's quantity by one,
 * copies the new value into the row's quantity field, posts MSG_SUBMIT_GOOD with the item to the
 * adapter's handler8, then logs.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.shopcart2.ShopCartFragment;
import org.cj.MyApplication;

class DecreaseListener implements View.OnClickListener {

    DecreaseListener(TrolleyGoodAdapter paramTrolleyGoodAdapter, Goods paramGoods, EditText paramEditText) {
        this.adapter = paramTrolleyGoodAdapter;
        this.item = paramGoods;
        this.quantityInput = paramEditText;
    }

    @Override
    public void onClick(View paramView) {

        // Quantity never drops below 1 here. At 1 the tap only reaches the second log line.
        // Setting the text fires the row's QuantityWatcher2, which disables this button once
        // quantity reaches 1.
        if(item.getQuantity() > 1){

            item.setQuantity(item.getQuantity() - 1);
            quantityInput.setText(String.valueOf(item.getQuantity()));
            this.adapter.handler8.obtainMessage(ShopCartFragment.MSG_SUBMIT_GOOD, item).sendToTarget();
            MyApplication.getInstance().getLogger().log( "购买数量减  -- " + item.getQuantity());
        }
        MyApplication.getInstance().getLogger().log( "购买数量减 1 -- " + item.getQuantity());
    }
    final TrolleyGoodAdapter adapter;
    final EditText quantityInput;
    final Goods item;
}
