package com.selnovia.any.go.user.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only toggles whether the buttons are enabled. It never rewrites the text or the goods quantity.
 */
class GoodsParaTextWatcher implements TextWatcher {
    final GoodsParaDialog host;

    GoodsParaTextWatcher(GoodsParaDialog numberTextWatcher) {
        this.host = numberTextWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (host.limited) { // 限购商品
            if (!host.numberEdit.getText().toString().equals("")) {
                int buyNumber = Integer.parseInt(host.numberEdit.getText().toString());
                // At or above limit minus stays enabled, and plus too, so that it shows the limit
                // tip. Empty text leaves the buttons unchanged, and goods that are not limited keep
                // both enabled.
                if (buyNumber >= host.limit) {
                    host.decButton.setEnabled(true);
                    host.addButton.setEnabled(true);
                } else {
                    host.decButton.setEnabled(true);
                    host.addButton.setEnabled(true);
                }

            }
        } else {
            host.decButton.setEnabled(true);
            host.addButton.setEnabled(true);
        }


    }
}
