package com.selnovia.any.go.user.ui.qrcode;

/**
 * Stands in for the scanner's camera driver: CaptureActivity has no camera preview and decodes
 * picked images only, so the torch state is just kept here.
 */
class CameraManager {
    boolean torch;

    void setTorch(boolean on) {
        torch = on;
    }
}
