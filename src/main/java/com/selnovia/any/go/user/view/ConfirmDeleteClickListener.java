/*
 * Forwards clicks on the layout_1 view to ConfirmDeleteDialog.onConfirmClick; that view is the
 * dialog's only click target, and other ids do nothing.
 */
package com.selnovia.any.go.user.view;

import android.view.View;

import com.selnovia.any.go.user.R;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final ConfirmDeleteDialog dialog;

    ConfirmDeleteClickListener(ConfirmDeleteDialog confirmDeleteDialog) {
        this.dialog = confirmDeleteDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_1) {
            dialog.onConfirmClick(v);
        }

    }
}
