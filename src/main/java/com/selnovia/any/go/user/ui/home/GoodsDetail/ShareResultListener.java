/*
 * Reports each share outcome with a toast. After a successful share, a logged-in user also sends a
 * GoodsShareRequest for the current city and goods.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import com.selnovia.any.go.user.request.goods.GoodsShareRequest;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final GoodsDetail activity;

    ShareResultListener(GoodsDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        activity.showToast(true, "\u5206\u4eab\u6210\u529f");
        // A user who is not logged in sees the success toast but sends no request.
        if (activity.isLogin()) {
            activity.executeRequest(new GoodsShareRequest(activity.getCity().getId(), GoodsDetail.goods.getId()));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        activity.showToast(" \u5206\u4eab\u5931\u8d25\u5566");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.showToast(" \u5206\u4eab\u53d6\u6d88\u4e86");
    }
}
