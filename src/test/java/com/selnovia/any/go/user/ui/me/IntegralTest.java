/*
 * Tests the points screens reached from the "me" tab. `points` reads the total the points screen
 * shows. `exchange` walks from points to the goods list to one goods' explanation page and taps
 * exchange there. The tests check that exchanging deducts the goods' cost, which then appears in
 * the exchange log. They also check that dearer goods are refused, and that the sign-in, points
 * and help entries and the service entry open the expected served pages.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.web.IBrowser;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    /** The points Integral shows, read as the user opens it from the "me" tab. */
    static int points() throws Exception {
        // `button9` on the "me" tab opens the points screen. The text is empty until the total
        // arrives, hence the wait.
        Activity integral = Screens.me(Me.main, R.id.button9);
        TextView sum = integral.findViewById(R.id.textView1);
        Screens.until(5, () -> sum.length() > 0);
        // The screen is finished so it does not stay under the next one opened.
        integral.finish();
        // Every non-digit is stripped, so a label like "积分：1200" becomes 1200.
        return Integer.parseInt(sum.getText().toString().replaceAll("\\D", ""));
    }

    /** IntegralExchange → the explanation of the goods whose row shows the name, its exchange button tapped once the points are in. */
    static Activity exchange(String name) throws Exception {
        Activity integral = Screens.me(Me.main, R.id.button9);
        integral.findViewById(R.id.button1).performClick();
        Activity goods = Screens.next(5);
        ListView list = goods.findViewById(R.id.listView1);
        Screens.until(5, () -> Screens.row(list, name) != null);
        list.performItemClick(null, list.getPositionForView(Screens.row(list, name)), 0);
        Activity explain = Screens.next(5);
        // The private `points` field is read by reflection. Tapping before it loads would judge
        // the exchange against zero points.
        Screens.until(5, () -> (int) ReflectionHelpers.getField(explain, "points") > 0);
        explain.findViewById(R.id.right).performClick();
        return explain;
    }

    @Test
    public void exchangeTakesTheGoodsPointsFromTheUser() throws Exception {
        Me.tab();
        int before = points();
        exchange("保温杯");
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation quotes the goods' cost of 300 points.
        assertEquals("兑换需要300积分，确定兑换吗？", ((TextView) ask.findViewById(R.id.tip_textView1)).getText().toString());
        ask.findViewById(R.id.button_sure).performClick();
        Activity loc = Screens.next(5);
        loc.findViewById(R.id.right).performClick();
        // An empty address form is refused and stays open.
        assertEquals("请输入收货人姓名", Screens.toast());
        assertFalse(loc.isFinishing());

        Screens.type(loc, R.id.editText1, "小红");
        Screens.type(loc, R.id.editText2, "13815000001");
        Screens.type(loc, R.id.editText3, "杭州市西湖区文三路1号");
        loc.findViewById(R.id.right).performClick();
        Screens.until(5, loc::isFinishing);
        assertEquals("兑换成功", Screens.toast());
        // The address form returns result code 18 once the exchange succeeds.
        assertEquals(18, shadowOf(loc).getResultCode());
        // The total drops by exactly the 300 points quoted.
        assertEquals(before - 300, points());

        Activity integral = Screens.me(Me.main, R.id.button9);
        integral.findViewById(R.id.button4).performClick();
        IBrowser log = (IBrowser) Screens.next(5);
        // `button4` on the points screen opens the exchange log, which lists the goods with its
        // cost.
        assertTrue(Screens.page(log.webView).contains("保温杯：300积分"));
    }

    @Test
    public void goodsDearerThanThePointsHeldCannotBeExchanged() throws Exception {
        Me.tab();
        exchange("电饭煲");
        assertEquals("您的积分不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_textView1)).getText().toString());
        // The refusal starts no new screen within the wait.
        assertNull(Screens.next(1));
    }

    @Test
    public void pointsScreenAndServiceOpenServedPages() throws Exception {
        View tab = Me.tab();
        tab.findViewById(R.id.button10).performClick(); // signs in today
        // The sign-in toast shows that the request finished, so the sign-in record below exists.
        Screens.until(5, () -> Screens.toast() != null);
        Activity integral = Screens.me(Me.main, R.id.button9);
        int[] buttons = {R.id.button3, R.id.button5, R.id.button6};
        // Each button is matched with the URL extra it must pass and a text its page must show.
        // Today's sign-in record shows 10 points.
        String[] pages = {"yh_points_xydzp_1_0.html?", "yh_points_hqjl_1_0.html?", "gg_system_help_1_0.html?id=3&"};
        String[] shown = {"幸运大转盘", LocalDate.now() + " 签到：10积分", "积分帮助"};
        for (int i = 0; i < buttons.length; i++) {
            integral.findViewById(buttons[i]).performClick();
            IBrowser page = (IBrowser) Screens.next(10);
            assertEquals(pages[i], page.getIntent().getStringExtra("URL"));
            assertTrue(Screens.page(page.webView).contains(shown[i]));
        }
        // The explanation page for the goods shows its name.
        assertTrue(Screens.page(exchange("保温杯").findViewById(R.id.webview)).contains("保温杯"));
        tab.findViewById(R.id.button20).performClick();
        // `button20` on the "me" tab opens the service page, which lists an agent with a link that
        // calls the app's `callService` script hook.
        assertTrue(Screens.page(((IBrowser) Screens.next(10)).webView).contains("客服 kf1</p><a href=\"javascript:ANY.callService('kf1')\">"));
    }
}
