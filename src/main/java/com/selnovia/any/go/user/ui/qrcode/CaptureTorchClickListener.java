/*
 * Click listener that toggles the flashlight: it sets the torch and the flash button's selected
 * state to the opposite of isTorchOn, then flips isTorchOn so the flag matches what was just
 * requested.
 */
package com.selnovia.any.go.user.ui.qrcode;

import android.view.View;

/**
 * 开启关闭闪光灯
 */
class CaptureTorchClickListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    CaptureTorchClickListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        if (captureActivity.isTorchOn) {
            captureActivity.cameraManager.setTorch(false);
            captureActivity.flashButton.setSelected(false);
        } else {
            captureActivity.cameraManager.setTorch(true);
            captureActivity.flashButton.setSelected(true);
        }
        captureActivity.isTorchOn = !captureActivity.isTorchOn;
    }
}
