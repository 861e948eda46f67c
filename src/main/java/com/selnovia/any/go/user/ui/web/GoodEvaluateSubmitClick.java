/*
 * Submits the add-to-cart dialog: it reads the quantity, closes the dialog, stores the count on
 * the goods and sends a SubmitCartRequest for the current city.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.net.shop.SubmitCartRequest;

class GoodEvaluateSubmitClick implements View.OnClickListener {
    final GoodEvaluate goodEvaluate;
    final EditText quantityInput;

    GoodEvaluateSubmitClick(GoodEvaluate goodEvaluate, EditText quantityInput) {
        this.goodEvaluate = goodEvaluate;
        this.quantityInput = quantityInput;
    }

    @Override
    public void onClick(View v) {
        // The submitted flag is set on every click, even when a request is already in flight and
        // nothing is sent.
        goodEvaluate.submitted = true;
        if (!goodEvaluate.submitting) {
            int count;
            try {
                count = Integer.parseInt(quantityInput.getText().toString());
            } catch (NumberFormatException e) {
                // Text that is not a plain integer leaves the dialog open and sends nothing.
                return;
            }
            goodEvaluate.addCartDialog.dismiss();
            goodEvaluate.goods.setCount(count);
            goodEvaluate.executeRequestWithMessageRes(new SubmitCartRequest(goodEvaluate.goods, goodEvaluate.getCity().getId()), -1);
        }
    }
}
