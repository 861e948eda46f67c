/*
 * Rates one goods of a received order through OrderComment and OrderEvaluate with stars, a radio
 * choice, text, one album photo and one camera photo. It then checks that the goods can't be rated
 * again and that the text appears among that goods' comments. The camera step inspects the Intent
 * the app starts for a photo, writes a small JPEG where that Intent points, and hands back
 * RESULT_OK so the app adds the picture.
 */
package com.selnovia.any.go.user.ui.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetailTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderEvaluateTest {

    @Test
    public void ratesOneGoodsWithTextAndAPhoto() throws Exception {
        MyOrder orders = MyOrderTest.open(R.id.button5, "2026-03-06 09:00");
        // The order row's button2 opens the per-goods rating list.
        MyOrderTest.row(orders, "2026-03-06 09:00").findViewById(R.id.button2).performClick();
        OrderComment comment = (OrderComment) Screens.next(5);
        ListView goods = comment.findViewById(R.id.listView1);
        assertTrue(Screens.until(10, () -> Screens.row(goods, "红富士苹果 2.5kg") != null));
        Screens.row(goods, "红富士苹果 2.5kg").findViewById(R.id.button1).performClick();
        OrderEvaluate evaluate = (OrderEvaluate) Screens.next(5);

        ((RatingBar) evaluate.findViewById(R.id.ratingBar1)).setRating(4);
        evaluate.findViewById(R.id.radio1).performClick();
        Screens.type(evaluate, R.id.editText1, "很新鲜");
        GridView photos = evaluate.findViewById(R.id.gridView);
        photos.getChildAt(0).findViewById(R.id.button_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Screens.pickPhoto(evaluate);
        // The grid's count reaches 2 only after the album result is taken in.
        assertTrue(Screens.until(10, () -> photos.getAdapter().getCount() == 2));
        // The camera gets a content address that it may write, and the photo it writes there is added.
        photos.getChildAt(1).findViewById(R.id.button_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // FileProvider keeps the roots it first read in a static map; this host gives each test its own cache folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        // The camera is started for a result, so the next started-for-result Intent is the one the
        // app hands to a camera.
        Intent camera = shadowOf(evaluate).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The write grant must be set so that the camera is allowed to write into the content URI.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The file is named after the URI's last path segment and placed in the activity's cache
        // directory, where this provider's root resolves. A 40 by 30 RGB image is enough to count
        // as a photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(evaluate.getCacheDir(), output.getLastPathSegment()));
        // The result carries no data Intent, so the app has to take the photo from the address it
        // handed out; the count then reaches 3.
        shadowOf(evaluate).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(Screens.until(10, () -> photos.getAdapter().getCount() == 3));
        evaluate.findViewById(R.id.right).performClick();
        assertTrue(Screens.until(10, evaluate::isFinishing));
        assertEquals("感谢您的评论", Screens.toast());

        // A fresh OrderComment from the same Intent reloads from the server. The rated goods'
        // button is hidden, while the other goods still lists.
        OrderComment again = (OrderComment) Screens.show(comment.getIntent());
        ListView after = again.findViewById(R.id.listView1);
        assertTrue(Screens.until(10, () -> Screens.row(after, "东北大米 5kg") != null));
        assertEquals(View.GONE, Screens.row(after, "红富士苹果 2.5kg").findViewById(R.id.button1).getVisibility());
        assertTrue(GoodsDetailTest.comments("101").contains("很新鲜"));
    }
}
