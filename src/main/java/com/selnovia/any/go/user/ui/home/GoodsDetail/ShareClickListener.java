/*
 * Turns a choice from ShareDialog into a share through the Umeng ShareAction API on the QQ,
 * WEIXIN, WEIXIN_CIRCLE or QZONE platform. All four shares carry the same link, image, text and
 * title, built from the static GoodsDetail.goods and the activity's city, and report back through
 * the activity's shareListener. The two WEIXIN platforms first check that the package named in the
 * check is installed, and show a toast instead of sharing when it is not.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.view.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class ShareClickListener implements ShareDialog.ShareListener {
    final GoodsDetail activity;

    ShareClickListener(GoodsDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onShareChosen(final int shareWay) {
        // The query is added straight after GOODS_INFO_URL, so that constant must end where a
        // parameter can start; goods 7 and city 3 append goods_id=7&city_id=3.
        String url = PageConstants.GOODS_INFO_URL + "goods_id=" + GoodsDetail.goods.getId() + "&city_id=" + activity.getCity().getId();
        // A shareWay that matches no case shares nothing.
        switch (shareWay) {
            case ShareDialog.SHARE_QQ:
                // The image comes from the goods share URL, the text is a fixed prefix plus
                // getSpecs, and the title is the goods name.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(activity.shareListener)
                        .withTargetUrl(url).withMedia(new UMImage(activity, GoodsDetail.goods.getShareUrl()))
                        .withText("\u8fdb\u53e3\u5730\uff1a" + GoodsDetail.goods.getSpecs())
                        .withTitle(GoodsDetail.goods.getName())
                        .share();
                break;
            case ShareDialog.SHARE_WEIXIN:
                //检查是否安装微信
                if (!DensityUtil.isAppInstalled(activity, "com.tencent.mm")) {
                    // Returning here skips the share, so shareListener gets no callback.
                    activity.showToast(R.string.share_no_wx_component);
                    return;
                }
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(activity.shareListener)
                        .withTargetUrl(url).withMedia(new UMImage(activity, GoodsDetail.goods.getShareUrl()))
                        .withText("\u8fdb\u53e3\u5730\uff1a" + GoodsDetail.goods.getSpecs())
                        .withTitle(GoodsDetail.goods.getName())
                        .share();
                break;
            case ShareDialog.SHARE_FRIEND:
                //检查是否安装微信
                if (!DensityUtil.isAppInstalled(activity, "com.tencent.mm")) {
                    activity.showToast(R.string.share_no_wx_component);
                    return;
                }
                // Same check and payload as the WEIXIN case, sent to WEIXIN_CIRCLE.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(activity.shareListener)
                        .withTargetUrl(url).withMedia(new UMImage(activity, GoodsDetail.goods.getShareUrl()))
                        .withText("\u8fdb\u53e3\u5730\uff1a" + GoodsDetail.goods.getSpecs())
                        .withTitle(GoodsDetail.goods.getName())
                        .share();
                break;
            case ShareDialog.SHARE_QZONE:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(activity.shareListener)
                        .withTargetUrl(url).withMedia(new UMImage(activity, GoodsDetail.goods.getShareUrl()))
                        .withText("\u8fdb\u53e3\u5730\uff1a" + GoodsDetail.goods.getSpecs())
                        .withTitle(GoodsDetail.goods.getName())
                        .share();
                break;
        }
    }
}
