/*
 * Shows a toast for each share outcome (success, failure or cancel) on the bridge's context; the
 * platform and error are ignored.
 */
package com.selnovia.any.go.user.ui.web;

import com.selnovia.any.go.user.ui.Base;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class JsBridgeShareListener implements UMShareListener {
    final JsBridge jsBridge;

    JsBridgeShareListener(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /**
     * context must be a Base, because it is cast here to show the toast.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        ((Base) jsBridge.context).showToast(" 分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ((Base) jsBridge.context).showToast(" 分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ((Base) jsBridge.context).showToast(" 分享取消了");
    }
}
