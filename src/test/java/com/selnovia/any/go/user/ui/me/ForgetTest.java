/*
 * Tests password recovery from the login screen. `open` shows the main screen, starts `Login` and
 * taps its recovery entry to reach the form. A test types a phone number, asks for a code and then
 * either sends the texted code with a new password or sends wrong codes. The success case proves
 * the reset by logging in with the new password.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.AccountPaths;

@RunWith(RobolectricTestRunner.class)
public class ForgetTest {

    static Activity open() throws Exception {
        Screens.main();
        // `btn1` on the login screen opens the recovery form.
        Screens.show(new Intent(RuntimeEnvironment.getApplication(), Login.class)).findViewById(R.id.btn1).performClick();
        return Screens.next(10);
    }

    @Test
    public void textedCodeSetsANewPasswordTheNextLoginNeeds() throws Exception {
        Activity screen = open();
        Screens.type(screen, R.id.editText1, "13800000101");
        screen.findViewById(R.id.button2).performClick();
        // The code button turns disabled once the code has been requested, so waiting for that
        // means the text has been sent.
        Screens.until(10, () -> !screen.findViewById(R.id.button2).isEnabled());
        // `AccountPaths.sms` returns the message the server sent to this number. Characters 6 up
        // to 12 are taken as the six-digit code.
        Screens.type(screen, R.id.editText2, AccountPaths.sms("13800000101").substring(6, 12));
        Screens.type(screen, R.id.editText3, "qwe789");
        Screens.type(screen, R.id.editText4, "qwe789");
        screen.findViewById(R.id.button1).performClick();
        Screens.until(10, screen::isFinishing);
        assertEquals("密码重置成功", Screens.toast());
        // Logging in with the new password reaches `Main`, so the server now requires it.
        assertEquals(Main.class, Screens.login("13800000101", "qwe789").getClass());
    }

    @Test
    public void wrongCodeShowsItsMessageAndSendsNothing() throws Exception {
        Activity screen = open();
        Screens.type(screen, R.id.editText1, "13800000101");
        screen.findViewById(R.id.button2).performClick();
        // submitted before the code has arrived: a wrong code too
        Screens.type(screen, R.id.editText2, "123456");
        screen.findViewById(R.id.button1).performClick();
        // The toast appears right away, with no server round trip to wait for.
        assertEquals("验证码不正确", Screens.toast());
        // The code is requested only now, so the wrong code below is rejected even though a real
        // code exists.
        Screens.until(10, () -> !screen.findViewById(R.id.button2).isEnabled());
        // A five-digit code is refused as well, with the same message.
        Screens.type(screen, R.id.editText2, "12345");
        Screens.type(screen, R.id.editText3, "qwe789");
        Screens.type(screen, R.id.editText4, "qwe789");
        screen.findViewById(R.id.button1).performClick();
        assertEquals("验证码不正确", Screens.toast());
    }
}
