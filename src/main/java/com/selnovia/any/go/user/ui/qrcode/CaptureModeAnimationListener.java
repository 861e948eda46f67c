/*
 * End listener for the barcode-mode frame animation. When the animation ends, it tells the capture
 * activity that the scan frame was resized and then sets scan mode 10005, in that order. The
 * start, cancel and repeat callbacks do nothing, so a cancelled animation gets no special
 * handling.
 */
package com.selnovia.any.go.user.ui.qrcode;

/**
 * 使轮廓框进行缩放的方式切换----动画
 */
class CaptureModeAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final CaptureModeCheckListener modeAnimationOwner;

    CaptureModeAnimationListener(CaptureModeCheckListener owner) {
        this.modeAnimationOwner = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        modeAnimationOwner.captureActivity.onScanFrameResized();
        modeAnimationOwner.captureActivity.setScanMode(10005);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
