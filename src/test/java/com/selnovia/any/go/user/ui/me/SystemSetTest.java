/*
 * Tests the settings screen. Logging out returns to the login screen with the phone number filled
 * in. The cache size shown matches a file the test writes and goes to zero when cleared. The
 * update check reports no newer version, and the help, contact and about entries open their
 * screens.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.MyApplication;

import java.io.File;
import java.nio.file.Files;

import org.cj.util.Digester;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemSetTest {

    @Test
    public void logOutReturnsToLoginWithThePhoneKept() throws Exception {
        Activity settings = ChangePwdTest.fromMe(Screens.loggedIn(), R.id.button23);
        settings.findViewById(R.id.button9).performClick();
        Activity login = Screens.next(10);
        assertEquals(Login.class, login.getClass());
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.editText1)).getText().toString());
        // The application no longer counts as logged in.
        assertFalse(((MyApplication) MyApplication.getInstance()).isLoggedIn());
    }

    @Test
    public void settingsClearTheCacheCheckForUpdatesAndOpenTheirPages() throws Exception {
        Activity main = Screens.main();
        File cached = new File(Digester.cachePath, "img.jpg");
        cached.getParentFile().mkdirs();
        // The test writes a 300 KiB file of zeros. 307200 bytes divided by 1048576 gives
        // 0.29296875, shown as "0.29MB".
        Files.write(cached.toPath(), new byte[300 * 1024]);
        Activity set = Screens.me(main, R.id.button23);
        TextView size = set.findViewById(R.id.textView1);
        assertEquals("0.29MB", size.getText().toString());
        set.findViewById(R.id.button4).performClick();
        // `button4` clears the cache. It deletes the file and resets the size text.
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());

        set.findViewById(R.id.button5).performClick();
        // `button5` checks for updates and reports the current version as the newest.
        Screens.until(5, () -> "已是最新版本".equals(Screens.toast()));
        assertEquals("已是最新版本", Screens.toast());

        int[] entries = {R.id.button3, R.id.button6, R.id.button7};
        // A null entry stands for the about screen, which gets no URL extra, so `getStringExtra`
        // returns null. The other two open `IBrowser` with these relative pages.
        String[] opened = {"gg_system_help_1_0.html?id=1&", "gg_contact_1_0.html?id=1&", null};
        for (int i = 0; i < entries.length; i++) {
            set.findViewById(entries[i]).performClick();
            Activity page = Screens.next(10);
            assertEquals(opened[i] == null ? "About" : "IBrowser", page.getClass().getSimpleName());
            assertEquals(opened[i], page.getIntent().getStringExtra("URL"));
        }
    }
}
