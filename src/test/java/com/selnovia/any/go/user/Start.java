package com.selnovia.any.go.user;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Starts the program in its host, Robolectric: the shop server stand-in on 127.0.0.1, the
 * application from the manifest and its launcher activity, whose looper runs until the app moves
 * on; prints each screen and what it shows. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity screen = Screens.launch();
        print(screen);
        screen = Screens.next(60);
        if (screen == null) {
            System.out.println("the app stayed on its first screen");
        } else {
            print(screen);
        }
    }

    static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("shows:" + Screens.texts(screen.getWindow().getDecorView()));
    }
}
