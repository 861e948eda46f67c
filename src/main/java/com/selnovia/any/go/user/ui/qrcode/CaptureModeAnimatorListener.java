package com.selnovia.any.go.user.ui.qrcode;

import android.widget.RelativeLayout;

import com.c.a.af;

/**
 * 使轮廓框进行缩放的方式切换----动画
 */
class CaptureModeAnimatorListener implements af.b_2 {
    final CaptureModeCheckListener modeAnimatorOwner;

    CaptureModeAnimatorListener(CaptureModeCheckListener owner) {
        this.modeAnimatorOwner = owner;
    }

    @Override
    public void a(af animation) {
        Float mWidthValue = (Float) animation.b("width");
        Float mHeightValue = (Float) animation.b("height");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) modeAnimatorOwner.captureActivity.captureCropLayout.getLayoutParams();
        params.width = (int) (mWidthValue * modeAnimatorOwner.captureActivity.qrcodeFrameWidth);
        params.height = (int) (mHeightValue * modeAnimatorOwner.captureActivity.qrcodeFrameHeight);
        modeAnimatorOwner.captureActivity.captureCropLayout.setLayoutParams(params);
    }
}
