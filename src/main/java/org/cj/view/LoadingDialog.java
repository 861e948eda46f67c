/*
 * A spinner dialog with a message, built from the cj_loading layout; callers set the text, show it
 * with or without cancelling, and close it.
 */
package org.cj.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.cj.R;

/**
 * The dialog shown while a request runs: a spinner and a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.cj_loading);
    }

    public void setMessage(int resId) {
        ((TextView) findViewById(R.id.progress_message)).setText(resId);
    }

    public void setMessage(String msg) {
        ((TextView) findViewById(R.id.progress_message)).setText(msg);
    }

    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    /**
     * Dismisses only a dialog that is showing, so close may be called more than once.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
