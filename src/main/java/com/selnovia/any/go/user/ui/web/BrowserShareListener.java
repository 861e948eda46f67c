/*
 * Turns each share outcome into a fixed toast on the IBrowser given at construction; the platform
 * and any error are ignored.
 */
package com.selnovia.any.go.user.ui.web;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class BrowserShareListener implements UMShareListener {
    final IBrowser browser;

    BrowserShareListener(IBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The success toast; error and cancel each show their own fixed message below.
        browser.showToast(" 分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        browser.showToast(" 分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        browser.showToast(" 分享取消了");
    }


}
