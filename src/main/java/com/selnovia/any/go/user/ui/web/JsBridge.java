/*
 * Exposes methods that a web page's JavaScript can call: a message box, closing the screen,
 * dialling, image viewing, customer-service chat and sharing. Dialogs are posted to handler.
 * Sharing stores a title, content and full URL on the bridge and shows ShareDialog, and
 * JsBridgeShareCallback reads those fields once a platform is picked. Share results are reported
 * through umShareListener.
 */
package com.selnovia.any.go.user.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.easemob.chat.EMChat;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.ImagePagerActivity;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.home.Chat;
import com.selnovia.any.go.user.utils.ChatLoginHelper;
import com.selnovia.any.go.user.view.ConfirmDialog;
import com.selnovia.any.go.user.view.ShareDialog;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;

public class JsBridge {
    /**
     * The screen whose page this bridge serves; JsBridgeShareListener reads it from here.
     */
    Context context;
    /**
     * Share fields written by shareTo and read by JsBridgeShareCallback.
     */
    public String title = "";
    public String content = "";
    public String url = "";
    /**
     * Used to build the share dialog; only the constructor taking a Base sets it.
     */
    public Base activity;

    public JsBridge(Context c) {
        context = c;

    }

    public JsBridge(Context c, Base activity) {
        context = c;
        this.activity = activity;
    }

    public JsBridge(Context c, Handler handler) {
        context = c;
    }

    /**
     * Created during field initialisation, so it is bound to the Looper of the constructing
     * thread: the UI thread, where the page's calls (made on the bridge thread) show their dialogs.
     */
    Handler handler = new Handler(new JsBridgeShareCallback(this));

    @JavascriptInterface
    public void ShowMsgBox(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new ConfirmDialog(context, msg, new JsBridgeConfirm(JsBridge.this), false).show();
            }
        });
    }

    /**
     * context must be a Base, since it is cast to finish the screen.
     */
    @JavascriptInterface
    public void ReturnBack() {
        ((Base) context).finish();
    }

    @JavascriptInterface
    public void CallTel(final String num) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + num));
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void ShowImgs(String imgs[], int index) {
        // Empty entries are dropped, and nothing opens if none remain; a non-zero index is lowered
        // by one, so 3 becomes 2, while 0 stays 0.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++)
            if (!TextUtils.isEmpty(imgs[i]))
                list.add(imgs[i]);
        if (list.size() > 0)
            context
                    .startActivity(
                            new Intent(context, ImagePagerActivity.class)
                                    .putExtra("image_urls", list)
                                    .putExtra("image_index", index == 0 ? index : index - 1));
    }

    @JavascriptInterface
    public void ShowImg(String img) {
        context.startActivity(new Intent(context, ImagePagerActivity.class).putExtra("image_url", img));
    }

    @JavascriptInterface
    public void callService(String im_id) {
        MyApplication.getInstance().getLogger().log("im_id == " + im_id);
        // If the chat SDK is logged in, the chat screen opens at once; otherwise only a login is
        // started through LogChat.
        if (EMChat.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, Chat.class)
                    .putExtra("userId", im_id)
                    .putExtra("username", "星河客服"));
        } else {
            LogChat();
        }
    }

    @JavascriptInterface
    public void shareTo(String title, String content, String url) {
        // The page gives a path, which is appended to the configured base URL.
        this.url = com.selnovia.any.go.user.common.AppConfig.getInstance().getBaseUrl() + url;
        this.title = title;
        this.content = content;
        MyApplication.getInstance().getLogger().log("分享页面: " + this.url);
        // This Message goes to JsBridgeShareChoice, which sets its what and sends it on handler.
        final Message message = new Message();
        handler.post(new Runnable() {
            @Override
            public void run() {
                new ShareDialog(activity, new JsBridgeShareChoice(JsBridge.this, message)).show();
            }
        });

    }

    public void LogChat() {
        // Login runs only for a non-empty user id, and its results go to JsBridgeMessageCallback.
        String userid = ((MyApplication) MyApplication.getInstance()).getProfile().getUserId();
        if (!userid.equals("")) new ChatLoginHelper().login(((MyApplication) MyApplication.getInstance()).getProfile(),
                (Base) context, new Handler(new JsBridgeMessageCallback(this)));
    }

    /**
     * Share result listener that shows its toasts on context.
     */
    public UMShareListener umShareListener = new JsBridgeShareListener(this);
}
