/*
 * Dialog button handler that, for whichever button is pressed, first calls onBack on the base
 * screen and only then dismisses the clicked dialog.
 */
package com.selnovia.any.go.user.ui;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    final Base base;

    DismissClickListener(Base base) {
        this.base = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        base.onBack();
        dialog.dismiss();
    }
}
