/*
 * Runs a share once the user has picked a platform. JsBridgeShareChoice sends a message whose what
 * is one of the four ShareDialog constants, and this callback builds a ShareAction from the
 * bridge's url, content and title, with the launcher icon as the image. Results go to the bridge's
 * umShareListener. The fields are read when the message is handled, so they hold the values of the
 * latest shareTo call.
 */
package com.selnovia.any.go.user.ui.web;

import android.os.Handler;
import android.os.Message;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.view.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class JsBridgeShareCallback implements Handler.Callback {
    final JsBridge jsBridge;

    JsBridgeShareCallback(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 分享到微信
            case ShareDialog.SHARE_WEIXIN:
                // If the WeChat package is not installed, a toast is shown and no share starts;
                // the same check guards the moments case below.
                if (!DensityUtil.isAppInstalled(jsBridge.activity, "com.tencent.mm")) {
                    jsBridge.activity.showToast(R.string.share_no_wx_component);
                    break;
                }
                new ShareAction(jsBridge.activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(jsBridge.umShareListener)
                        .withTargetUrl(jsBridge.url)
                        .withMedia(new UMImage(jsBridge.activity, R.mipmap.ic_launcher))
                        .withText(jsBridge.content)
                        .withTitle(jsBridge.title).share();
                break;
            // 分享到微信朋友圈
            case ShareDialog.SHARE_FRIEND:
                if (!DensityUtil.isAppInstalled(jsBridge.activity, "com.tencent.mm")) {
                    jsBridge.activity.showToast(R.string.share_no_wx_component);
                    break;
                }
                new ShareAction(jsBridge.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(jsBridge.umShareListener)
                        .withTargetUrl(jsBridge.url)
                        .withMedia(new UMImage(jsBridge.activity, R.mipmap.ic_launcher))
                        .withText(jsBridge.content)
                        .withTitle(jsBridge.title).share();
                break;
            // 分享到qq
            case ShareDialog.SHARE_QQ:
                // The QQ and QQ Zone cases start the share without an install check.
                new ShareAction(jsBridge.activity).setPlatform(SHARE_MEDIA.QQ).setCallback(jsBridge.umShareListener)
                        .withTargetUrl(jsBridge.url)
                        .withMedia(new UMImage(jsBridge.activity, R.mipmap.ic_launcher))
                        .withText(jsBridge.content)
                        .withTitle(jsBridge.title).share();
                break;
            // 分享到qq空间
            case ShareDialog.SHARE_QZONE:
                new ShareAction(jsBridge.activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(jsBridge.umShareListener)
                        .withTargetUrl(jsBridge.url)
                        .withMedia(new UMImage(jsBridge.activity, R.mipmap.ic_launcher))
                        .withText(jsBridge.content)
                        .withTitle(jsBridge.title).share();
                break;

        }
        // Unknown what values fall through the switch; returning false lets the Handler's default
        // handleMessage run too.
        return false;
    }
}
