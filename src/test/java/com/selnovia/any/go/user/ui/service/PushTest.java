/*
 * Checks that each notification built from a push message opens that message and not another one.
 * push broadcasts one payload to the app's own receiver and runs the main looper so the receiver
 * has handled it. Two messages with different type fields are sent. The content intent of each
 * resulting notification must then carry a UserInfo2 whose level equals its message's type.
 */
package com.selnovia.any.go.user.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.model.UserInfo2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A push message as the push SDK hands it to the app's receiver. */
    static void push(String json) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers. The payload travels as bytes, with
        // the action, task id and message id extras beside it.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(app.getPackageName()).putExtra("action", 10001)
                .putExtra("payload", json.getBytes()).putExtra("taskid", "t1").putExtra("messageid", "m1"));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // caller looks for notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachNotificationOpensItsOwnPush() throws Exception {
        Screens.main();
        push("{\"type\":3,\"status\":2,\"title\":\"订单\",\"content\":\"订单已发货\",\"date\":\"20260403\",\"id\":\"1501\"}");
        push("{\"type\":2,\"status\":0,\"title\":\"消息\",\"content\":\"新消息\",\"date\":\"20260404\",\"id\":\"1\"}");
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two entries means the second message added its own notification and did not replace the
        // first.
        assertEquals(2, shown.size());
        for (int i = 0; i < 2; i++) {
            Intent tap = shadowOf(shown.get(i).contentIntent).getSavedIntent();
            // The first notification comes from the type-3 message and the second from the type-2
            // one, so the levels read 3 and then 2.
            assertEquals(i == 0 ? 3 : 2, ((UserInfo2) tap.getSerializableExtra(UserInfo2.class.getSimpleName())).getLevel());
        }
    }
}
