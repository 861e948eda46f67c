/*
 * Lowers the cart quantity by one and keeps the field, GoodEvaluate.quantity and the goods count
 * in step, never going below 1.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class GoodEvaluateMinusClick implements View.OnClickListener {
    final GoodEvaluate goodEvaluate;
    final EditText quantityInput;
    final Button decrementButton;

    GoodEvaluateMinusClick(GoodEvaluate goodEvaluate, EditText quantityInput, Button decrementButton) {
        this.goodEvaluate = goodEvaluate;
        this.quantityInput = quantityInput;
        this.decrementButton = decrementButton;
    }

    @Override
    public void onClick(View v) {
        try {
            goodEvaluate.quantity = Integer.parseInt(quantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // keep the last known quantity when the field holds no number
        }
        // At 1 or less the value stays and the minus button is disabled instead, so field "3"
        // becomes "2" while field "1" only disables the button.
        if (goodEvaluate.quantity > 1) {
            goodEvaluate.quantity--;
            quantityInput.setText(String.valueOf(goodEvaluate.quantity));
            // The goods count changes only when the quantity actually drops.
            goodEvaluate.goods.setCount(goodEvaluate.quantity);
        } else {
            decrementButton.setEnabled(false);
        }
    }
}
