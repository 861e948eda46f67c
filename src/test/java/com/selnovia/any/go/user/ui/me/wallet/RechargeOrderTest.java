/*
 * Opens a recharge order for 50 with order id R1 and sends it the payment result broadcast with
 * data 3. It then checks for the WeChat failure toast, that no screen follows, and that the order
 * screen stays open.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargeOrderTest {

    @Test
    public void aFailedWeChatResultIsShownAndNothingIsRecharged() throws Exception {
        Screens.main();
        Activity order = Screens.show(new Intent(RuntimeEnvironment.getApplication(), RechargeOrder.class)
                .putExtra("money", "50").putExtra("order_id", "R1"));
        order.sendBroadcast(new Intent("com.zdtx.action").putExtra("data", 3));
        Screens.until(10, () -> "微信支付失败".equals(Screens.toast()));
        assertEquals("微信支付失败", Screens.toast());
        assertNull(Screens.next(1));
        assertFalse(order.isFinishing());
    }
}
