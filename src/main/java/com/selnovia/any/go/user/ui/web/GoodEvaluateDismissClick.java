/*
 * Closes the add-to-cart dialog held by GoodEvaluate when clicked, without touching the quantity
 * or sending anything.
 */
package com.selnovia.any.go.user.ui.web;

import android.view.View;

class GoodEvaluateDismissClick implements View.OnClickListener {
    final GoodEvaluate goodEvaluate;

    GoodEvaluateDismissClick(GoodEvaluate goodEvaluate) {
        this.goodEvaluate = goodEvaluate;
    }

    @Override
    public void onClick(View v) {
        goodEvaluate.addCartDialog.dismiss();

    }
}
