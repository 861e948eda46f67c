/*
 * Bottom sheet of share targets using the platform's default dialog theme. onCreate makes it full
 * width and wires one ShareClickListener to the four targets and the cancel view. chooseShare
 * dismisses the dialog and reports the chosen code.
 */
package com.selnovia.any.go.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selnovia.any.go.user.R;

import org.cj.device.DeviceInfo;

public class ShareDialog extends Dialog {
    ShareListener listener;
    /**
     * Four distinct codes from 0x11 to 0x44; the cancel view reports 0 instead.
     */
    public static final int SHARE_WEIXIN = 0x11;
    public static final int SHARE_FRIEND = 0x22;
    public static final int SHARE_QQ = 0x33;
    public static final int SHARE_QZONE = 0x44;



    /**
     * Leaves listener null, so every choice only dismisses the dialog.
     */
    public ShareDialog(Context context) {
        super(context);

    }
    public ShareDialog(Context context, ShareListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_xml);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.main_menu_animstyle);
        // An empty BitmapDrawable plus zero decor padding let the content span the full screen
        // width set below.
        win.setBackgroundDrawable(new BitmapDrawable());
        win.getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(DeviceInfo.getInstance().getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);


        ShareClickListener shareClickListener = new ShareClickListener(this);
        findViewById(R.id.weixin_share).setOnClickListener(shareClickListener);
        findViewById(R.id.friend_share).setOnClickListener(shareClickListener);
        findViewById(R.id.qq_share).setOnClickListener(shareClickListener);
        findViewById(R.id.qzone_share).setOnClickListener(shareClickListener);
        findViewById(R.id.cancle_share).setOnClickListener(shareClickListener);
    }
    /**
     * Dismisses first, then passes the code (0 for cancel) to the listener if one is set.
     */
    public void chooseShare(int position) {

        dismiss();
        if(listener != null){
            listener.onShareChosen(position);
        }
    }
    public interface ShareListener{
        abstract void onShareChosen(int option);
    }

}
