/*
 * Maps the four share targets to ShareDialog.chooseShare with their SHARE_ codes. cancle_share
 * passes 0, which matches none of those codes, so the listener can tell a cancel apart.
 */
package com.selnovia.any.go.user.view;

import android.view.View;

import com.selnovia.any.go.user.R;

class ShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareClickListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_share:
                dialog.chooseShare(ShareDialog.SHARE_WEIXIN);
                break;
            case R.id.friend_share:
                dialog.chooseShare(ShareDialog.SHARE_FRIEND);
                break;
            case R.id.qq_share:
                dialog.chooseShare(ShareDialog.SHARE_QQ);
                break;
            case R.id.qzone_share:
                dialog.chooseShare(ShareDialog.SHARE_QZONE);
                break;
            case R.id.cancle_share:
                dialog.chooseShare(0);
                break;
            default:
                break;
        }

    }
}
