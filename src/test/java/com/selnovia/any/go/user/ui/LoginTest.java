package com.selnovia.any.go.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInAndOpensMain() throws Exception {
        Activity next = Screens.loggedIn();
        assertEquals(Main.class, next.getClass());
        assertEquals(true, AppConfig.getInstance().getSid().length() > 0);
        assertEquals("13800000001", ((MyApplication) MyApplication.getInstance()).getProfile().getPayDesc());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Screens.main();
        assertNull(Screens.login("13800000001", "654321"));
        assertEquals("手机号或密码错误", Screens.toast());
    }
}
