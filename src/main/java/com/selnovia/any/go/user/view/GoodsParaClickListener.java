/*
 * Dispatches clicks on the dialog's six buttons by view id to GoodsParaDialog. button4 confirms,
 * button_close closes, button2 and button3 step the quantity down and up, button5 cancels and
 * button6 is ok; other ids are ignored.
 */
package com.selnovia.any.go.user.view;

import android.view.View;

import com.selnovia.any.go.user.R;

class GoodsParaClickListener implements View.OnClickListener {
    final GoodsParaDialog host;

    GoodsParaClickListener(GoodsParaDialog goodsParaDialog) {
        this.host = goodsParaDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button4) {
            host.onConfirmClick(v);
        } else if (v.getId() == R.id.button_close) {
            host.close();
        } else if (v.getId() == R.id.button2) {
            host.decrease();

        } else if (v.getId() == R.id.button3) {
            host.increase();

        } else if (v.getId() == R.id.button5) {
            host.onCancelClick(v);

        } else if (v.getId() == R.id.button6) {
            host.onOkClick(v);

        }

    }
}
