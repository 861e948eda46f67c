package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemSetTest {

    @Test
    public void logOutReturnsToLoginWithThePhoneKept() throws Exception {
        Activity settings = ChangePwdTest.fromMe(Screens.loggedIn(), R.id.button23);
        settings.findViewById(R.id.button9).performClick();
        Activity login = Screens.next(1);
        assertEquals(Login.class, login.getClass());
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.editText1)).getText().toString());
        assertFalse(((MyApplication) MyApplication.getInstance()).isLoggedIn());
    }
}
