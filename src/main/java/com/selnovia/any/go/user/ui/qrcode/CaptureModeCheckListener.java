package com.selnovia.any.go.user.ui.qrcode;

import android.widget.RadioGroup;

import com.c.a.ac;
import com.c.a.af;
import com.selnovia.any.go.user.R;

/**
 * 使轮廓框进行缩放的方式切换
 */
class CaptureModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CaptureActivity captureActivity;

    CaptureModeCheckListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.capture_mode_barcode) {
            af anim = af.a(ac.a("width", 1.f, (float) captureActivity.barcodeFrameWidth / (float) captureActivity.qrcodeFrameWidth), ac.a("height", 1.f, (float) captureActivity.barcodeFrameHeight / (float) captureActivity.qrcodeFrameHeight));
            anim.a(new CaptureModeAnimatorListener(this));
            anim.a(new CaptureModeAnimationListener(this));
            anim.a();
        } else if (checkedId == R.id.capture_mode_qrcode) {
            af anim = af.a(ac.a("width", 1.f, (float) captureActivity.qrcodeFrameWidth / (float) captureActivity.barcodeFrameWidth), ac.a("height", 1.f, (float) captureActivity.qrcodeFrameHeight / (float) captureActivity.barcodeFrameHeight));
            anim.a(new QrcodeModeAnimatorListener(this));
            anim.a(new QrcodeModeAnimationListener(this));
            anim.a();
        }
    }
}
