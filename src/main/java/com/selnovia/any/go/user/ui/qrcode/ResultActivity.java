package com.selnovia.any.go.user.ui.qrcode;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.any.go.user.ui.Base;

public class ResultActivity extends Base {
    public static final String SCAN_RESULT_KEY = "BUNDLE_KEY_SCAN_RESULT";
    private Bitmap barcodeBitmap;
    private String scanResult;
    private int decodeMode;
    private String decodeTime;

    TextView scanInfoView;
    TextView scanResultView;
    ImageView barcodeImageView;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 获取传递过来的参数
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            // 获取二维码图片
            byte[] barcode = bundleExtra.getByteArray("BARCODE_BITMAP");
            if (barcode != null) {
                barcodeBitmap = BitmapFactory.decodeByteArray(barcode, 0, barcode.length, null);
                barcodeBitmap = barcodeBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // 获取二维码扫描结果字符串
            scanResult = bundleExtra.getString(SCAN_RESULT_KEY);
            // 获取解码方式:ZBar或ZXing
            decodeMode = bundleExtra.getInt("DECODE_MODE");
            // 获取扫码时间
            decodeTime = bundleExtra.getString("DECODE_TIME");
        }
        showResult();
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    protected void showResult() {
        setToolbarTitle("扫描结果");
        StringBuilder scanInfo = new StringBuilder();
        scanInfo.append("扫描方式:\t\t");
        if (decodeMode == 10002) {
            scanInfo.append("ZXing扫描");
        } else if (decodeMode == 10001) {
            scanInfo.append("ZBar扫描");
        }
        if (!com.selnovia.any.go.user.ui.qrcode.utils.StringUtils.isEmpty(decodeTime)) {
            scanInfo.append("\n\n扫描时间:\t\t").append(decodeTime);
        }
        scanInfo.append("\n\n扫描结果:");
        scanInfoView.setText(scanInfo.toString());
        // 扫描结果
        scanResultView.setText(scanResult);
        if (barcodeBitmap != null) {
            barcodeImageView.setImageBitmap(barcodeBitmap);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 回收图片
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
            barcodeBitmap = null;
        }
    }
}
