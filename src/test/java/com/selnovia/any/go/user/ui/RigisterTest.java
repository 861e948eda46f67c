/*
 * Exercises the registration screen, which is reached through Login's right-hand button after
 * Screens.main() has started the app. The server's account store is inspected through
 * AccountPaths: sms(phone) gives the text sent to that phone, or null when none was sent, and
 * user(phone, field) a stored account field. The tests cover a full registration with the code
 * filled in from an incoming SMS, the agreement link, and validation that turns away a short phone
 * number or a wrong code without sending or storing anything.
 */
package com.selnovia.any.go.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.ui.web.IBrowser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.AccountPaths;

@RunWith(RobolectricTestRunner.class)
public class RigisterTest {

    /**
     * Opens Login directly rather than through Main, clicks its right button and returns the next
     * activity started.
     */
    static Activity open() throws Exception {
        Screens.main();
        Activity login = Screens.show(new Intent(RuntimeEnvironment.getApplication(), Login.class));
        login.findViewById(R.id.right).performClick();
        return Screens.next(10);
    }

    @Test
    public void registersWithTheTextedCodeAndLogsIn() throws Exception {
        Activity screen = open();
        Screens.type(screen, R.id.editText1, "13900000010");
        Button code = screen.findViewById(R.id.btn1);
        code.performClick();
        // The code button disables once the request goes out; ten more seconds of looper time then
        // run its countdown, and either of two values is accepted because the tick boundary may
        // fall on either side.
        Screens.until(10, () -> !code.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(code.getText().toString().matches("1(09|10)秒后重新获取"));
        // Delivering the server's text as an incoming SMS from that sender makes the screen fill
        // the code field with characters 6 to 11 of the message, six characters in all.
        Screens.sms("10690000", AccountPaths.sms("13900000010"));
        assertEquals(AccountPaths.sms("13900000010").substring(6, 12), ((EditText) screen.findViewById(R.id.editText2)).getText().toString());
        Screens.type(screen, R.id.editText3, "abc123");
        Screens.type(screen, R.id.editText4, "abc123");
        ((CheckBox) screen.findViewById(R.id.checkBox1)).setChecked(true);
        screen.findViewById(R.id.btn2).performClick();
        assertEquals(Main.class, Screens.next(15).getClass());
        // After login the stored pwd field must equal the fixed value, and a non-empty session id
        // must be set.
        assertEquals("e99a18c428cb38d5f260853678922e03", AccountPaths.user("13900000010", "pwd"));
        assertTrue(AppConfig.getInstance().getSid().length() > 0);
    }

    @Test
    public void agreementOpensItsPage() throws Exception {
        open().findViewById(R.id.textView8).performClick();
        Activity page = Screens.next(10);
        assertEquals(IBrowser.class, page.getClass());
        // The agreement page URL is the server URL plus the protocol page path, with the session
        // id appended last.
        assertTrue(shadowOf(((IBrowser) page).webView).getLastLoadedUrl()
                .startsWith(AppConfig.getInstance().getServerUrl() + "html/page/gg_user_protocol_1_0.html?id=1&sid="));
    }

    @Test
    public void wrongFieldsShowTheirMessageAndSendNothing() throws Exception {
        Activity screen = open();
        // A message that carries no verification code leaves the code field empty.
        Screens.sms("10690000", "您的订单20260301123456已发货");
        assertEquals("", ((EditText) screen.findViewById(R.id.editText2)).getText().toString());
        // Ten digits fail the phone check, so a toast is shown and no text is sent to that number.
        Screens.type(screen, R.id.editText1, "1390000001");
        screen.findViewById(R.id.btn1).performClick();
        assertEquals("请输入正确的手机号", Screens.toast());
        assertNull(AccountPaths.sms("1390000001"));
        Screens.type(screen, R.id.editText1, "13900000011");
        // No code was ever requested for this phone, so 123456 is rejected and no account is
        // stored.
        Screens.type(screen, R.id.editText2, "123456");
        screen.findViewById(R.id.btn2).performClick();
        assertEquals("验证码不正确", Screens.toast());
        // One second of waiting lets any request still queued complete before checking that
        // nothing was stored.
        Screens.until(1, () -> false);
        assertNull(AccountPaths.user("13900000011", "pwd"));
    }
}
