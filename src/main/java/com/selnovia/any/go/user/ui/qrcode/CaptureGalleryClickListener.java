/*
 * Click listener that opens the image picker list activity for a result, so the chosen image comes
 * back to the capture activity under request code 100.
 */
package com.selnovia.any.go.user.ui.qrcode;

import android.content.Intent;
import android.view.View;

import com.selnovia.any.go.user.ui.qrcode.ImagePicker.CommonImagePickerListActivity;

/**
 * 开启图片选取
 */
class CaptureGalleryClickListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    CaptureGalleryClickListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        Intent pickImageIntent = new Intent(captureActivity, CommonImagePickerListActivity.class);
        captureActivity.startActivityForResult(pickImageIntent, 100);
    }
}
