package com.selnovia.any.go.user.view;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Offers a new version: its title above what it brings. A forced update cannot be declined.
 */
public class UpdateDialog extends ConfirmDialog {

    public UpdateDialog(Activity activity, CharSequence title, CharSequence message, ConfirmDialogCallback callback, boolean force) {
        super(activity, TextUtils.concat(title, "\n", message), callback, !force);
    }

    public interface ConfirmDialogCallback extends ConfirmDialogListener {
    }
}
