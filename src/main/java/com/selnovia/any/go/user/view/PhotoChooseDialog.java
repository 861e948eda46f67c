/*
 * Full-width bottom sheet offering album, photo or cancel. onCreate wires one
 * PhotoChooseClickListener to the three views, and each choice dismisses the dialog and passes its
 * constant to PhotoChooseListener.
 */
package com.selnovia.any.go.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selnovia.any.go.user.R;

import org.cj.device.DeviceInfo;

public class PhotoChooseDialog extends Dialog {
    private PhotoChooseListener listener;
    /**
     * Option codes handed to onOptionChosen; CANCEL is reported just like the other two.
     */
    public static final int ALBUM = 1;
    public static final int PHOTO = 2;
    public static final int CANCEL = 3;


    public PhotoChooseDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Only the PhotoChooseListener constructor sets a listener; with the other two constructors a
     * choice just dismisses the dialog.
     */
    public PhotoChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public PhotoChooseDialog(Context context, PhotoChooseListener photoChooseListener) {
        super(context, R.style.dialog);
        this.listener = photoChooseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_choose_dialog);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.main_menu_animstyle);
        win.getDecorView().setPadding(0, 0, 0, 0);
        // Width is the full screen width from DeviceInfo and height wraps the content, with zero
        // decor padding and the theme's own window background.
        getWindow().setLayout(DeviceInfo.getInstance().getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        PhotoChooseClickListener photoChooseClickListener = new PhotoChooseClickListener(this);
        findViewById(R.id.album).setOnClickListener(photoChooseClickListener);
        findViewById(R.id.photo).setOnClickListener(photoChooseClickListener);
        findViewById(R.id.cancle).setOnClickListener(photoChooseClickListener);
    }

    /**
     * Dismisses first, then notifies the listener if one is set.
     */
    public void chooseOption(int position) {
        dismiss();
        if (listener != null) {
            listener.onOptionChosen(position);
        }
    }

    public interface PhotoChooseListener {
        void onOptionChosen(int option);
    }
}
