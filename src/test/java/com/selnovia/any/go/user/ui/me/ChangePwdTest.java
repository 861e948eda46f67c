/*
 * Drives the password change screen end to end under Robolectric. `open` starts the main screen,
 * logs in and goes through the "me" tab to settings and then to the change form. `type` fills the
 * old, new and repeated password fields and submits them. Each test then checks the toast and the
 * password value the test server holds for its own account, so the two tests never touch each
 * other's data. Other tests reuse `fromMe` to reach screens from the "me" tab.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.AccountPaths;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

    /** The "me" tab of Main, then the entry with this id: the screen it opens. */
    static Activity fromMe(Activity main, int entry) throws Exception {
        // `radio3` is the "me" tab. The entry only exists once that tab's content is built, so the
        // next line waits briefly for it before clicking.
        main.findViewById(R.id.radio3).performClick();
        Screens.until(1, () -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return Screens.next(10);
    }

    static Activity open(String phone) throws Exception {
        Screens.main();
        // Every account used here logs in with "123456". `button23` on the "me" tab opens
        // settings, and `button1` there opens the change form.
        Activity settings = fromMe(Screens.login(phone, "123456"), R.id.button23);
        settings.findViewById(R.id.button1).performClick();
        return Screens.next(10);
    }

    static void type(Activity screen, String old, String now, String again) {
        Screens.type(screen, R.id.editText1, old);
        Screens.type(screen, R.id.editText2, now);
        Screens.type(screen, R.id.editText3, again);
        screen.findViewById(R.id.button1).performClick();
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        Activity screen = open("13800000102");
        type(screen, "123456", "abc999", "abc999");
        // The success toast is read only after the form finishes, because it follows the server's
        // reply.
        Screens.until(10, screen::isFinishing);
        assertEquals("密码修改成功", Screens.toast());
        // The stored value is compared against a fixed expected string, so a change that never
        // reached the server fails here.
        assertEquals("878ef96e86145580c38c87f0410ad153", AccountPaths.user("13800000102", "pwd"));
    }

    @Test
    public void wrongFieldsShowTheirMessageAndSendNothing() throws Exception {
        Activity screen = open("13800000001");
        type(screen, "654321", "abc999", "abc999");
        assertEquals("原密码不正确", Screens.toast());
        // The old password is correct here, but the new one equals it, so this submission is
        // refused.
        type(screen, "123456", "123456", "123456");
        assertEquals("新密码不能与原密码相同", Screens.toast());
        type(screen, "123456", "abc999", "abc998");
        assertEquals("两次输入的密码不一致", Screens.toast());
        // The condition is never true, so this simply lets queued work run for the whole wait. Any
        // request sent by mistake then has time to reach the server before the check below.
        Screens.until(1, () -> false);
        // The unchanged stored value shows that none of the three refused submissions was sent.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", AccountPaths.user("13800000001", "pwd"));
    }
}
