/*
 * On each animation frame, reads the "width" and "height" scale factors and sets the crop layout's
 * size to those factors times the QR frame size, so the frame grows or shrinks from QR toward
 * barcode dimensions.
 */
package com.selnovia.any.go.user.ui.qrcode;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 使轮廓框进行缩放的方式切换----动画
 */
class CaptureModeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final CaptureModeCheckListener modeAnimatorOwner;

    CaptureModeAnimatorListener(CaptureModeCheckListener owner) {
        this.modeAnimatorOwner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float mWidthValue = (Float) animation.getAnimatedValue("width");
        Float mHeightValue = (Float) animation.getAnimatedValue("height");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) modeAnimatorOwner.captureActivity.captureCropLayout.getLayoutParams();
        // Example: qrcodeFrameWidth 600 with a factor of 0.5 gives params.width 300; the int cast
        // drops any fraction, so 0.333 gives 199.
        params.width = (int) (mWidthValue * modeAnimatorOwner.captureActivity.qrcodeFrameWidth);
        params.height = (int) (mHeightValue * modeAnimatorOwner.captureActivity.qrcodeFrameHeight);
        modeAnimatorOwner.captureActivity.captureCropLayout.setLayoutParams(params);
    }
}
