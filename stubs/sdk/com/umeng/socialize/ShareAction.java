// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): hands the text to the platform's
// app when it is installed and reports to the listener; without that app it reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String targetUrl = "";
    private String text = "";
    private String title = "";

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /**
     * The image is dropped, unlike Umeng, which shares it.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public void share() {
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, new Throwable(platform + " app not installed", e));
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text + "\n" + targetUrl));
        // Success is reported as soon as the app starts, unlike Umeng, which waits for the
        // platform's answer; onCancel never fires here.
        listener.onResult(platform);
    }
}
