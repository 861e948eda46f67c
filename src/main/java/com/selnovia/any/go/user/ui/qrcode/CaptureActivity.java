package com.selnovia.any.go.user.ui.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫: decodes a QR code or bar code (ZXing) from an image picked in the gallery and shows the
 * text and the picture in ResultActivity. There is no camera preview; the scan frame only follows the chosen mode.
 */
public class CaptureActivity extends Base {
    static final int SCAN_MODE_QRCODE = 10004;
    /** Set by CaptureModeAnimationListener when the barcode frame is in place. */
    static final int SCAN_MODE_BARCODE = 10005;
    /** ResultActivity shows 10002 as "ZXing扫描". */
    static final int DECODE_MODE_ZXING = 10002;

    CameraManager cameraManager = new CameraManager();
    boolean isTorchOn;
    View flashButton;
    RelativeLayout captureCropLayout;
    float qrcodeFrameWidth, qrcodeFrameHeight;
    float barcodeFrameWidth, barcodeFrameHeight;
    int scanMode = SCAN_MODE_QRCODE;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setToolbarTitle("扫一扫");

        float density = getResources().getDisplayMetrics().density;
        qrcodeFrameWidth = qrcodeFrameHeight = 220 * density;
        barcodeFrameWidth = 280 * density;
        barcodeFrameHeight = 120 * density;

        captureCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        flashButton = findViewById(R.id.capture_flash);
        flashButton.setOnClickListener(new CaptureTorchClickListener(this));
        findViewById(R.id.capture_gallery).setOnClickListener(new CaptureGalleryClickListener(this));
        ((RadioGroup) findViewById(R.id.capture_mode_group)).setOnCheckedChangeListener(new CaptureModeCheckListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_capture;
    }

    /** The frame has its new size; without a camera preview nothing else follows it. */
    void onScanFrameResized() {
    }

    void setScanMode(int mode) {
        scanMode = mode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: the image picker started by CaptureGalleryClickListener
        if (requestCode != 100 || resultCode != RESULT_OK) return;
        long start = SystemClock.uptimeMillis();
        String text = null;
        Bitmap image = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            image = BitmapFactory.decodeStream(in);
            if (image != null) text = decode(image);
        } catch (FileNotFoundException e) {
            // the picked image is gone: nothing to decode
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // the image is already read
                }
            }
        }
        if (text == null) {
            Toast.makeText(this, "未识别到二维码/条码", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // An intent must stay well under 1 MB, so a camera photo goes at most 360 px a side.
        float scale = Math.min(1f, 360f / Math.max(image.getWidth(), image.getHeight()));
        Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale), true)
                .compress(Bitmap.CompressFormat.PNG, 100, picture);
        startActivity(new Intent(this, ResultActivity.class)
                .putExtra("BARCODE_BITMAP", picture.toByteArray())
                .putExtra(ResultActivity.SCAN_RESULT_KEY, text)
                .putExtra("DECODE_MODE", DECODE_MODE_ZXING)
                .putExtra("DECODE_TIME", (SystemClock.uptimeMillis() - start) + "ms"));
        finish();
    }

    /** The text of the code in the image for the current mode, or null when none is found. */
    String decode(Bitmap image) {
        int width = image.getWidth(), height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, scanMode == SCAN_MODE_BARCODE
                ? EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                        BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39)
                : EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
