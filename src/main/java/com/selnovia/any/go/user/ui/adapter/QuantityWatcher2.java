/*
 * Watches a cart row's quantity field and, after each text change, enables or disables the button
 * it was given according to the bound goods item's quantity.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.selnovia.any.go.user.model.Goods;

class QuantityWatcher2 implements TextWatcher {
    QuantityWatcher2(TrolleyGoodAdapter paramTrolleyGoodAdapter, Goods paramGoods, Button paramButton) {
        this.adapter = paramTrolleyGoodAdapter;
        this.item = paramGoods;
        this.btn = paramButton;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Reads the model, not the typed text, so it relies on the plus and minus listeners
        // setting the item's quantity before they set the text. Quantity 1 disables the button;
        // any other value enables it.
        if(this.item.getQuantity()==1){
            this.btn.setEnabled(false);
        }else{
            this.btn.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
    final TrolleyGoodAdapter adapter;
    final Button btn;
    final Goods item;
}
