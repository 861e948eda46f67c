package com.selnovia.any.go.user.ui.qrcode;

/**
 * 使轮廓框进行缩放的方式切换----动画
 */
class CaptureModeAnimationListener implements com.c.a.a_2.a_3 {
    final CaptureModeCheckListener modeAnimationOwner;

    CaptureModeAnimationListener(CaptureModeCheckListener owner) {
        this.modeAnimationOwner = owner;
    }

    @Override
    public void a(com.c.a.a_2 animation) {

    }

    @Override
    public void b(com.c.a.a_2 animation) {
        modeAnimationOwner.captureActivity.onScanFrameResized();
        modeAnimationOwner.captureActivity.setScanMode(10005);
    }

    @Override
    public void c(com.c.a.a_2 animation) {

    }

    @Override
    public void d(com.c.a.a_2 animation) {

    }
}
