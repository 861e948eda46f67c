/*
 * Drives Login: a good login opens Main and stores the session and profile, the stored login and
 * city survive a rebuilt Application, a wrong password stays put with the server's message, and an
 * empty phone is refused without the shop server started.
 */
package com.selnovia.any.go.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInAndOpensMain() throws Exception {
        Activity next = Screens.loggedIn();
        assertEquals(Main.class, next.getClass());
        // The login must leave a non-empty sid in AppConfig.
        assertEquals(true, AppConfig.getInstance().getSid().length() > 0);
        assertEquals("13800000001", ((MyApplication) MyApplication.getInstance()).getProfile().getPhone());
    }

    @Test
    public void theStoredLoginAndCityOutliveTheProcess() throws Exception {
        Activity main = Screens.loggedIn();
        Screens.city(main, 1);
        // a new process: its own Application over the same stored settings, no session in memory
        AppConfig.getInstance().setToken("");
        MyApplication fresh = new MyApplication();
        // attachBaseContext is protected, so it is called by reflection before onCreate, in the
        // order the system uses.
        ReflectionHelpers.callInstanceMethod(fresh, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        fresh.onCreate();
        Screens.launch();
        Activity again = Screens.next(30);
        assertEquals(Main.class, again.getClass());
        TextView city = again.findViewById(R.id.tv_city);
        // The city picked at index 1 before the restart is expected back as 宁波 once Main has
        // loaded.
        Screens.until(10, () -> city.getText().toString().equals("宁波"));
        assertEquals("宁波", city.getText().toString());
        assertEquals(true, fresh.isLoggedIn());
        assertEquals("13800000001", fresh.getProfile().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Screens.main();
        // A refused login starts no screen, so next returns null.
        assertNull(Screens.login("13800000001", "654321"));
        assertEquals("手机号或密码错误", Screens.toast());
    }

    @Test
    public void anEmptyPhoneIsAskedFor() throws Exception {
        Activity login = Screens.show(new Intent(RuntimeEnvironment.getApplication(), Login.class));
        Screens.type(login, R.id.editText2, "123456");
        login.findViewById(R.id.btn2).performClick();
        // Read without turning the looper: the toast is shown within the click itself.
        assertEquals("请输入手机号", Screens.toast());
    }
}
