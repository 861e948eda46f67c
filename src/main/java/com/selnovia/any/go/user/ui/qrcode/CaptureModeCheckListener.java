/*
 * Radio-group listener that animates the scan frame when the mode switches between barcode and QR.
 * Each branch builds a ValueAnimator that scales width and height from 1 toward the ratio of the
 * target frame size to the current one. Each branch attaches its own per-frame and end listeners,
 * and any other checked id starts no animation.
 */
package com.selnovia.any.go.user.ui.qrcode;

import android.widget.RadioGroup;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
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
            // Ratios are barcode size over QR size, matching CaptureModeAnimatorListener, which
            // multiplies them by the QR size; for example, a barcode width of 800 over a QR width
            // of 400 animates the width factor from 1 to 2.
            ValueAnimator anim = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("width", 1.f, (float) captureActivity.barcodeFrameWidth / (float) captureActivity.qrcodeFrameWidth), PropertyValuesHolder.ofFloat("height", 1.f, (float) captureActivity.barcodeFrameHeight / (float) captureActivity.qrcodeFrameHeight));
            anim.addUpdateListener(new CaptureModeAnimatorListener(this));
            anim.addListener(new CaptureModeAnimationListener(this));
            anim.start();
        } else if (checkedId == R.id.capture_mode_qrcode) {
            // Here the ratios are inverted to QR size over barcode size, for the return to QR
            // mode.
            ValueAnimator anim = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("width", 1.f, (float) captureActivity.qrcodeFrameWidth / (float) captureActivity.barcodeFrameWidth), PropertyValuesHolder.ofFloat("height", 1.f, (float) captureActivity.qrcodeFrameHeight / (float) captureActivity.barcodeFrameHeight));
            anim.addUpdateListener(new QrcodeModeAnimatorListener(this));
            anim.addListener(new QrcodeModeAnimationListener(this));
            anim.start();
        }
    }
}
