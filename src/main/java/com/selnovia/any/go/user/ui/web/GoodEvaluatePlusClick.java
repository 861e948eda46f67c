/*
 * Raises the cart quantity by one and writes it to the field, GoodEvaluate.quantity and the goods
 * count, so field "4" becomes "5".
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;
import android.widget.EditText;

class GoodEvaluatePlusClick implements View.OnClickListener {
    final GoodEvaluate goodEvaluate;
    final EditText quantityInput;

    GoodEvaluatePlusClick(GoodEvaluate goodEvaluate, EditText quantityInput) {
        this.goodEvaluate = goodEvaluate;
        this.quantityInput = quantityInput;
    }

    @Override
    public void onClick(View v) {
        try {
            goodEvaluate.quantity = Integer.parseInt(quantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // keep the last known quantity when the field holds no number
        }
        // No stock limit is checked here, so the upper bound depends on whether this button is
        // enabled.
        goodEvaluate.quantity++;
        quantityInput.setText(String.valueOf(goodEvaluate.quantity));
        goodEvaluate.goods.setCount(goodEvaluate.quantity);
    }
}
