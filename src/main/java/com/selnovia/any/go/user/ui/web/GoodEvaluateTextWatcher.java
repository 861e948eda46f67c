/*
 * Keeps the minus and plus buttons and the price label in step with the quantity field after each
 * edit. The buttons depend on whether the text is exactly "1" and on how its value compares with
 * the goods stock, and the label shows unit price times quantity.
 */
package com.selnovia.any.go.user.ui.web;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovia.any.go.user.R;

class GoodEvaluateTextWatcher implements TextWatcher {
    final GoodEvaluate goodEvaluate;
    final EditText quantityInput;
    final Button decrementButton;
    final Button incrementButton;

    GoodEvaluateTextWatcher(GoodEvaluate goodEvaluate, EditText quantityInput, Button decrementButton, Button incrementButton) {
        this.goodEvaluate = goodEvaluate;
        this.quantityInput = quantityInput;
        this.decrementButton = decrementButton;
        this.incrementButton = incrementButton;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field, such as one that is mid-edit, leaves the buttons and the price as they
        // were.
        if (quantityInput.getText().toString().isEmpty()) {
            return;
        }
        // With stock 5, "1" enables only plus, "5" or more enables only minus, and "3" enables
        // both; "1" with stock 1 or less disables both. Text like "01" is not "1", so it is
        // compared with stock in the later branches.
        if (quantityInput.getText().toString().equals("1") && Integer.parseInt(quantityInput.getText().toString()) < goodEvaluate.goods.getStock()) {
            decrementButton.setEnabled(false);
            incrementButton.setEnabled(true);

        } else if (quantityInput.getText().toString().equals("1") && Integer.parseInt(quantityInput.getText().toString()) >= goodEvaluate.goods.getStock()) {
            decrementButton.setEnabled(false);
            incrementButton.setEnabled(false);
        } else if (!quantityInput.getText().toString().equals("1") && Integer.parseInt(quantityInput.getText().toString()) >= goodEvaluate.goods.getStock()) {
            decrementButton.setEnabled(true);
            incrementButton.setEnabled(false);
        } else {
            decrementButton.setEnabled(true);
            incrementButton.setEnabled(true);
        }

        Float price = Float.parseFloat(goodEvaluate.goods.getPrice());
        TextView texView = (TextView) goodEvaluate.addCartView.findViewById(R.id.textView4);
        float quantity = Integer.parseInt(quantityInput.getText().toString());
        // The price is a float product, so "12.5" times 2 shows "￥25.0".
        texView.setText("￥" + price * quantity);
    }
}
