package com.selnovia.any.go.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.AccountPaths;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void loggedInDeviceRegistersThePushClientId() throws Exception {
        Screens.loggedIn();
        String cid = MyApplication.getInstance().getPreference("PUSH_CID", "");
        assertTrue(cid.length() > 0);
        Screens.until(10, () -> cid.equals(AccountPaths.user("13800000001", "cid")));
        assertEquals(cid, AccountPaths.user("13800000001", "cid"));
    }
}
