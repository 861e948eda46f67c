/*
 * Builds a dialog from R.style.dialog and the dialog_tip_notitle layout. The message is kept until
 * onCreate puts it into the text view. Both buttons share one ConfirmCancelClickListener, which is
 * built with this dialog. onConfirmClick and onCancelClick dismiss the dialog first, then pass
 * true or false to the listener along with a null Bundle.
 */
package com.selnovia.any.go.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnovia.any.go.user.R;

/**
 * Shows a message with a sure button and, when asked for, a cancel button. The listener learns
 * which one was pressed after the dialog closes. A dialog without cancel can only be answered.
 */
public class ConfirmDialog extends Dialog {
    private final CharSequence message;
    private final ConfirmDialogListener listener;
    private final boolean showCancel;

    public ConfirmDialog(Context context, CharSequence message, ConfirmDialogListener listener, boolean showCancel) {
        super(context, R.style.dialog);
        this.message = message;
        this.listener = listener;
        this.showCancel = showCancel;
        // The back key and outside taps can close the dialog only when cancel is shown. A dialog
        // closed that way calls neither click method.
        setCancelable(showCancel);
    }

    public ConfirmDialog(Activity activity, int message, ConfirmDialogListener listener, boolean showCancel) {
        // message is a string resource id, resolved through the activity before the main
        // constructor runs.
        this(activity, activity.getString(message), listener, showCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip_notitle);
        ((TextView) findViewById(R.id.tip_textView1)).setText(message);
        ConfirmCancelClickListener clickListener = new ConfirmCancelClickListener(this);
        findViewById(R.id.button_sure).setOnClickListener(clickListener);
        findViewById(R.id.button_cancle).setOnClickListener(clickListener);
        // The cancel button is hidden without being removed, so its listener is still attached but
        // cannot be reached.
        findViewById(R.id.button_cancle).setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    public void onConfirmClick(View view) {
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog or finishes the activity acts after this one has closed.
        dismiss();
        // The Bundle is always null from this dialog, so a listener must not expect data in it.
        listener.onConfirm(true, null);
    }

    public void onCancelClick(View view) {
        dismiss();
        listener.onConfirm(false, null);
    }

    public interface ConfirmDialogListener {
        void onConfirm(boolean confirmed, Bundle data);
    }
}
