/*
 * Tests the QR scan screen's gallery path. scan opens that screen from the "me" tab and clicks its
 * gallery button. It then renders a BitMatrix into a PNG, serves it from a content Uri and hands
 * that Uri back as the gallery's result. One test encodes a URL and expects ResultActivity to show
 * that text and an image. The other passes a matrix with no code and expects the no-code toast, no
 * new screen, and the capture screen still open.
 */
package com.selnovia.any.go.user.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** The scan screen from the "me" tab, handed back the picked image (a PNG) by the gallery it opens. */
    static Activity scan(BitMatrix code) throws Exception {
        Activity capture = Screens.me(Screens.main(), R.id.button11);
        capture.findViewById(R.id.capture_gallery).performClick();
        // Taken before receiveResult below, which needs the intent the screen started in order to
        // match the result to its request.
        Intent gallery = Screens.started();

        // Each matrix bit becomes one pixel: a set bit is black (0) and a clear bit is white
        // (0xFFFFFF). A 200x200 matrix gives a 200x200 image.
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < code.getWidth(); x++)
            for (int y = 0; y < code.getHeight(); y++)
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Opening the picked Uri through the app's content resolver now yields these PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(capture).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        return capture;
    }

    @Test
    public void codeInThePickedImageIsShownAsTheResult() throws Exception {
        scan(new QRCodeWriter().encode("http://shop.example/goods?goodsid=101", BarcodeFormat.QR_CODE, 200, 200));
        Activity result = Screens.next(5);
        assertEquals(ResultActivity.class, result.getClass());
        assertEquals("http://shop.example/goods?goodsid=101", ((TextView) result.findViewById(R.id.textView2)).getText().toString());
        assertNotNull(((ImageView) result.findViewById(R.id.imageView1)).getDrawable());
    }

    @Test
    public void imageWithoutACodeShowsItsMessageAndStays() throws Exception {
        // A new BitMatrix has every bit clear, so the PNG is all white and holds no code to find.
        Activity capture = scan(new BitMatrix(200, 200));
        assertEquals("未识别到二维码/条码", Screens.toast());
        assertNull(Screens.started());
        // Staying open means the failed read neither finishes the capture screen nor starts
        // another one.
        assertEquals(false, capture.isFinishing());
    }
}
