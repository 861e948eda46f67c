/*
 * Tests changing the logged-in account's phone number. open() logs in, goes through
 * ChangePwdTest.fromMe to the personal info screen and opens the phone form with its button4. The
 * form takes the current password, the new phone and the code texted to that phone, and
 * AccountPaths shows which phone the account's myim_id is stored under afterwards.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.AccountPaths;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    static Activity open(String phone) throws Exception {
        Screens.main();
        Activity info = ChangePwdTest.fromMe(Screens.login(phone, "123456"), R.id.personal_layout);
        info.findViewById(R.id.button4).performClick();
        return Screens.next(10);
    }

    @Test
    public void textedCodeMovesTheAccountToTheNewPhone() throws Exception {
        // Opens the form logged in with phone 13800000103 and password 123456.
        Activity screen = open("13800000103");
        Screens.type(screen, R.id.editText1, "123456");
        Screens.type(screen, R.id.editText2, "13900000103");
        // button2 asks for a code for the new phone and disables itself once the request has gone
        // out.
        screen.findViewById(R.id.button2).performClick();
        // submitted before the code has arrived: a wrong code
        Screens.type(screen, R.id.editText3, "123456");
        screen.findViewById(R.id.button1).performClick();
        assertEquals("验证码不正确", Screens.toast());
        Screens.until(10, () -> !screen.findViewById(R.id.button2).isEnabled());
        // The code is characters 6 to 11 of the text sent to the new phone.
        Screens.type(screen, R.id.editText3, AccountPaths.sms("13900000103").substring(6, 12));
        screen.findViewById(R.id.button1).performClick();
        Screens.until(10, screen::isFinishing);
        assertEquals("手机号修改成功", Screens.toast());
        // The account moved: its myim_id is now found under the new phone and no longer under the
        // old one.
        assertEquals("u103", AccountPaths.user("13900000103", "myim_id"));
        assertNull(AccountPaths.user("13800000103", "myim_id"));
    }

    @Test
    public void wrongPasswordShowsItsMessageAndSendsNothing() throws Exception {
        Activity screen = open("13800000001");
        // 654321 differs from the 123456 used to log in, so the submit is turned away even though
        // the code is right.
        Screens.type(screen, R.id.editText1, "654321");
        Screens.type(screen, R.id.editText2, "13900000001");
        screen.findViewById(R.id.button2).performClick();
        Screens.until(10, () -> !screen.findViewById(R.id.button2).isEnabled());
        Screens.type(screen, R.id.editText3, AccountPaths.sms("13900000001").substring(6, 12));
        screen.findViewById(R.id.button1).performClick();
        assertEquals("原密码不正确", Screens.toast());
        // One second of waiting lets any queued request finish before checking that the account
        // did not move.
        Screens.until(1, () -> false);
        assertNull(AccountPaths.user("13900000001", "myim_id"));
    }
}
