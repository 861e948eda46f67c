/*
 * Tests the "me" tab: its order-count badges, daily sign-in, and where each entry leads when
 * logged out. points opens the points screen from button9 and waits for its text. It then finishes
 * that screen and returns only the digits. The sign-in test reads the points, signs in once, and
 * expects 10 more points. A second tap the same day must show the already-signed-in toast instead.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    static String points() throws Exception {
        Activity integral = Screens.me(Me.main, R.id.button9);
        // The points text fills in after the screen opens, so reading it earlier would give an
        // empty string.
        Screens.until(5, () -> ((TextView) integral.findViewById(R.id.textView1)).length() > 0);
        integral.finish();
        // Every non-digit is removed, so a label such as "x 120 y" becomes "120", ready for
        // Integer.parseInt.
        return ((TextView) integral.findViewById(R.id.textView1)).getText().toString().replaceAll("\\D", "");
    }

    @Test
    public void showsOrderCountsAndSignsInOncePerDay() throws Exception {
        View tab = Me.tab();
        assertEquals("2", ((TextView) tab.findViewById(R.id.textView3)).getText().toString());
        // The badge textView4 is expected hidden, while textView3 and textView5 show the counts 2
        // and 1.
        assertEquals(View.GONE, tab.findViewById(R.id.textView4).getVisibility());
        assertEquals("1", ((TextView) tab.findViewById(R.id.textView5)).getText().toString());

        int before = Integer.parseInt(points());
        tab.findViewById(R.id.button10).performClick();
        // The first sign-in is expected to raise an empty toast; the points are read again only
        // after it.
        Screens.until(5, () -> "".equals(Screens.toast()));
        assertEquals(String.valueOf(before + 10), points());
        tab.findViewById(R.id.button10).performClick();
        Screens.until(5, () -> "今天已经签到过了".equals(Screens.toast()));
        assertEquals("今天已经签到过了", Screens.toast());
    }

    @Test
    public void entriesOpenTheirScreensOrLoginWhenLoggedOut() throws Exception {
        Activity main = Screens.main();
        AppConfig.getInstance().setToken(""); // logged out, as SystemSet's log-out leaves it
        View tab = Me.tab(main);
        // entries and screens are parallel arrays: the button at index i must open the screen
        // named at index i. The first six open Login while logged out, and the rest open their own
        // screens regardless.
        int[] entries = {R.id.button8, R.id.button9, R.id.button12, R.id.button13, R.id.button14, R.id.button20,
                R.id.bt_msg, R.id.button11, R.id.button19, R.id.button21, R.id.button23};
        String[] screens = {"Login", "Login", "Login", "Login", "Login", "Login",
                "AYMessage", "CaptureActivity", "IBrowser", "About", "SystemSet"};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            // Each click's screen is taken before the next click, so every button is checked
            // against the screen it started.
            assertEquals(screens[i], Screens.next(10).getClass().getSimpleName());
        }
    }
}
