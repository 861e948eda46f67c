/*
 * When the frame animation ends, this tells CaptureActivity that the frame was resized and
 * switches scanning back to QR mode; start, cancel and repeat events are ignored.
 */
package com.selnovia.any.go.user.ui.qrcode;

import com.nineoldandroids.animation.Animator;

/**
 * 使轮廓框进行缩放的方式切换----动画 (回到二维码)
 */
class QrcodeModeAnimationListener implements Animator.AnimatorListener {
    final CaptureModeCheckListener modeAnimationOwner;

    QrcodeModeAnimationListener(CaptureModeCheckListener owner) {
        this.modeAnimationOwner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        modeAnimationOwner.captureActivity.onScanFrameResized();
        // From here on, decode looks for QR_CODE only.
        modeAnimationOwner.captureActivity.setScanMode(CaptureActivity.SCAN_MODE_QRCODE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
