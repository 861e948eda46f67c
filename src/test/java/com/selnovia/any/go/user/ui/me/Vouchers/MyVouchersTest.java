/*
 * Tests the voucher list reached from the "me" tab. The user claims a voucher in the voucher
 * centre, hands the centre's result back to the list, and checks that the usable count rises by
 * one and the voucher is listed. Another tab shows a different voucher and not the claimed one.
 */
package com.selnovia.any.go.user.ui.me.Vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyVouchersTest {

    /**
     * The `radio0` tab label holds the usable count among other characters. Stripping non-digits
     * turns a label like "可用(3)" into 3.
     */
    static int usable(Activity mine) {
        return Integer.parseInt(((TextView) mine.findViewById(R.id.radio0)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void claimedVoucherShowsAmongMine() throws Exception {
        Me.tab();
        Activity mine = Screens.me(Me.main, R.id.button8);
        // The count is read only after loading ends, so `before` is not taken from an empty label.
        Screens.until(5, () -> !mine.findViewById(R.id.loading_layout).isShown());
        int before = usable(mine);
        mine.findViewById(R.id.button1).performClick();
        // The start request is peeked before `Screens.next` takes the screen, and kept so the
        // result can be returned for it later.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity centre = Screens.next(5);
        ListView offers = centre.findViewById(R.id.listView);
        Screens.until(5, () -> Screens.row(offers, "购买东北大米 5kg可用") != null);
        Screens.row(offers, "购买东北大米 5kg可用").findViewById(R.id.textView5).performClick();
        Screens.until(5, () -> "已领取".equals(Screens.toast()));
        assertEquals("已领取", Screens.toast());

        // The centre's result is handed back by hand with no data, so the list reloads.
        shadowOf(mine).receiveResult(opened, shadowOf(centre).getResultCode(), null);
        Screens.until(5, () -> usable(mine) == before + 1);
        assertEquals(before + 1, usable(mine));
        assertTrue(Screens.texts(mine.findViewById(R.id.listView)).contains("购买东北大米 5kg可用"));

        mine.findViewById(R.id.radio2).performClick();
        // The `radio2` tab lists the 10-yuan voucher usable from 50 yuan.
        Screens.until(5, () -> Screens.texts(mine.findViewById(R.id.listView)).contains("￥10"));
        assertTrue(Screens.texts(mine.findViewById(R.id.listView)).contains("满50元可用"));
        // The claimed rice voucher is not among them.
        assertFalse(Screens.texts(mine.findViewById(R.id.listView)).contains("东北大米"));
    }
}
