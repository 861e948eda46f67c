/*
 * With the local shop server up, the launcher screen must be Loading, and within 30 seconds of
 * looper turns it must start Main.
 */
package com.selnovia.any.go.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selnovia.any.go.user.ui.Loading;
import com.selnovia.any.go.user.ui.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherMovesOnToMain() throws Exception {
        ShopServer.start();
        assertEquals(Loading.class, Screens.launch().getClass());
        // Null when nothing starts in time, which fails the next line with a NullPointerException.
        Activity next = Screens.next(30);
        assertEquals(Main.class, next.getClass());
    }
}
