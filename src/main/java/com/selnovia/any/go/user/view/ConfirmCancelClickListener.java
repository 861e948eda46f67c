/*
 * Routes clicks from the button_sure and button_cancle views to the ConfirmDialog passed in,
 * calling its confirm or cancel handler; clicks from any other view id are ignored.
 */
package com.selnovia.any.go.user.view;

import android.view.View;

import com.selnovia.any.go.user.R;

class ConfirmCancelClickListener implements View.OnClickListener {
    final ConfirmDialog callback;

    ConfirmCancelClickListener(ConfirmDialog confirmDialog) {
        this.callback = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_sure) {
            callback.onConfirmClick(v);

        } else if (v.getId() == R.id.button_cancle) {
            callback.onCancelClick(v);

        }
    }
}
