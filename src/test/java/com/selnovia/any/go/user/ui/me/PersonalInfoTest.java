/*
 * Tests the personal info screen of its own account. It changes the nickname and sex, uploads an
 * avatar picked from the album, and refuses an empty nickname. The server's stored fields are read
 * through `AccountPaths`. `answer` delivers results by hand, because the test environment does not
 * return a result from a finished screen to the one that started it.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.MyApplication;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.AccountPaths;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    static Activity open() throws Exception {
        Screens.main();
        // This account is used only by this class, so other tests' changes do not affect the
        // values checked.
        return ChangePwdTest.fromMe(Screens.login("13800000104", "123456"), R.id.personal_layout);
    }

    /** The screen started for a result answers, as the system hands its result back. */
    static void answer(Activity caller, Activity child) {
        // The child's own intent stands in for the start request. Its result code and intent go to
        // the caller's `onActivityResult`.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void nameAndSexReachTheServer() throws Exception {
        Activity info = open();
        info.findViewById(R.id.button2).performClick();
        Activity name = Screens.next(10);
        Screens.type(name, R.id.editText1, "小红");
        name.findViewById(R.id.right).performClick();
        Screens.until(10, name::isFinishing);
        assertEquals("小红", AccountPaths.user("13800000104", "name"));
        info.findViewById(R.id.button3).performClick();
        Activity sex = Screens.next(10);
        // The second option is stored as "2" and shown as "女" (female).
        sex.findViewById(R.id.layout_2).performClick();
        answer(info, sex);
        // The sex is only sent once the info screen receives the result, so the check waits for
        // the server.
        Screens.until(10, () -> "2".equals(AccountPaths.user("13800000104", "sex")));
        assertEquals("2", AccountPaths.user("13800000104", "sex"));
        // Changing the sex leaves the earlier nickname as it was.
        assertEquals("小红", AccountPaths.user("13800000104", "name"));
        assertEquals("女", ((TextView) info.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        Activity info = open();
        info.findViewById(R.id.button1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The album option starts a pick intent. The test answers it itself below.
        Intent pick = Screens.started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // A blank 300×300 PNG in the cache directory stands as the album photo.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.until(10, () -> AccountPaths.user("13800000104", "img") != null);
        // The server stores the uploaded avatar under an `img/avatar104_` path.
        assertTrue(AccountPaths.user("13800000104", "img").startsWith("img/avatar104_"));
        // The profile's `getPayTime` value must end in ".jpg" and then with the stored path. This
        // shows the app took up the server's reply.
        Screens.until(5, () -> ((MyApplication) MyApplication.getInstance()).getProfile().getPayTime().endsWith(".jpg"));
        assertTrue(((MyApplication) MyApplication.getInstance()).getProfile().getPayTime().endsWith(AccountPaths.user("13800000104", "img")));
    }

    @Test
    public void emptyNameShowsItsMessageAndSendsNothing() throws Exception {
        open().findViewById(R.id.button2).performClick();
        Activity name = Screens.next(10);
        Screens.type(name, R.id.editText1, "");
        name.findViewById(R.id.right).performClick();
        assertEquals("请输入昵称", Screens.toast());
        // The condition is never true, so this lets any queued work run for the whole wait before
        // the screen is checked.
        Screens.until(1, () -> false);
        // The nickname screen stays open after the refusal.
        assertEquals(false, name.isFinishing());
    }
}
