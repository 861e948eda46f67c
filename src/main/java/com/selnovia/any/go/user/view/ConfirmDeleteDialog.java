/*
 * Confirmation dialog that shows a message from a string resource and has a single tappable
 * layout_1 view. Tapping it dismisses the dialog and calls
 * ConfirmDeleteListener.onConfirmed(true), while touching outside just cancels the dialog without
 * calling the listener.
 */
package com.selnovia.any.go.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnovia.any.go.user.R;

public class ConfirmDeleteDialog extends Dialog {
    private ConfirmDeleteListener listener;
    private String message;


    public ConfirmDeleteDialog(Context context, int message, ConfirmDeleteListener listener) {
        super(context, R.style.dialog);
        // The resource id is resolved here, so message is already a fixed string by the time
        // onCreate shows it.
        this.message = context.getResources().getString(message);
        this.listener = listener;
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_del);
        ConfirmDeleteClickListener confirmDeleteClickListener = new ConfirmDeleteClickListener(this);
        findViewById(R.id.layout_1).setOnClickListener(confirmDeleteClickListener);
        if (message != null) {
            TextView textView = (TextView) findViewById(R.id.alert_message);
            textView.setText(message);
        }

    }

    /**
     * The listener only ever receives true from this dialog, and a null listener just means the
     * tap dismisses.
     */
    public void onConfirmClick(View view) {
        dismiss();
        if (listener != null)
            listener.onConfirmed(true);
    }

    public interface ConfirmDeleteListener {
        abstract void onConfirmed(boolean confirmed);
    }

}
