/*
 * Exercises the order list of a seeded user under Robolectric: the status tabs, paying, cancelling
 * with a reason, deleting and confirming receipt, each on its own order found by its row text.
 * open logs in from the main screen and waits for a given row, and row finds a row by its text.
 * started polls for the next started Intent, and confirm presses the sure button of the newest
 * dialog. The other order tests in this package reuse these helpers, so open has to run before row
 * or confirm can find anything.
 */
package com.selnovia.any.go.user.ui.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The seeded user 13800000014's orders, one order per action (data.txt). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MyOrderTest {

    /** The user logged in, MyOrder opened from the personal centre's button, its rows loaded. */
    public static MyOrder open(int button, String date) throws Exception {
        Screens.main();
        MyOrder screen = (MyOrder) Screens.me(Screens.login("13800000014", "123456"), button);
        // Waiting for the named row makes sure the asynchronous load has filled the list before
        // callers touch it.
        assertTrue(Screens.until(10, () -> row(screen, date) != null));
        return screen;
    }

    public static View row(MyOrder screen, String date) {
        return Screens.row((ListView) screen.findViewById(R.id.listView), date);
    }

    static Intent started(int seconds) throws Exception {
        // A one-slot array carries the result out of the lambda, which may only read effectively
        // final locals. It keeps the last value polled, so it stays null if nothing started in
        // time.
        Intent[] next = new Intent[1];
        Screens.until(seconds, () -> (next[0] = Screens.started()) != null);
        return next[0];
    }

    /** Confirms the dialog the app shows last. */
    public static void confirm() {
        // Idling first lets dialogs posted to the main looper appear, so the latest dialog is the
        // one the preceding click asked for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_sure).performClick();
    }

    @Test
    public void eachTabListsItsStatusAndAnUnpaidOrderOpensPayment() throws Exception {
        MyOrder screen = open(R.id.button1, "2026-03-11 09:00");
        // Each entry pairs an order row that must appear on the tab with the status labels allowed
        // there, written as regex alternatives.
        String[][] tabs = { { "2026-03-01 09:00", "待付款|订单已过期" }, { "2026-03-03 09:00", "待发货" },
                { "2026-03-11 09:00", "待收货|已收货" }, { "2026-03-07 09:00", "待评价" } };
        int[] radios = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4 };
        ListView list = screen.findViewById(R.id.listView);
        for (int tab = 0; tab < 4; tab++) {
            screen.findViewById(radios[tab]).performClick();
            String[] expect = tabs[tab];
            // Also waiting for one other row to be absent keeps a list that still shows the
            // previous tab from passing.
            assertTrue(Screens.until(10, () -> row(screen, expect[0]) != null && row(screen, "2026-03-10 09:00") == null));
            for (int i = 0; i < list.getChildCount(); i++) {
                String texts = Screens.texts(list.getChildAt(i));
                // Rows with no order time in their text are skipped. Every other row must carry
                // one of the tab's labels in brackets, for example the pending-payment or
                // order-expired label on the first tab.
                assertTrue(texts, !texts.contains("2026-") || texts.matches(".*\\[(" + expect[1] + ")\\].*"));
            }
        }
        screen.findViewById(R.id.radio1).performClick();
        assertTrue(Screens.until(10, () -> row(screen, "2026-03-01 09:00") != null));
        row(screen, "2026-03-01 09:00").findViewById(R.id.button2).performClick();
        // Paying an unpaid order only has to start OrderPay, so the started Intent's component is
        // checked instead of waiting for that screen.
        assertEquals(OrderPay.class.getName(), started(10).getComponent().getClassName());
    }

    @Test
    public void cancellingWithAReasonClosesTheOrderWhichCanThenBeDeleted() throws Exception {
        MyOrder screen = open(R.id.button2, "2026-03-02 09:00");
        row(screen, "2026-03-02 09:00").findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.types);
        // Picking the first reason in the dialog's list cancels the order at once, with no further
        // confirm; the row then leaves this tab.
        reasons.performItemClick(null, 0, 0);
        assertTrue(Screens.until(10, () -> row(screen, "2026-03-02 09:00") == null));
        assertEquals("已取消", Screens.toast());

        // radio0 lists the order used for deletion, which is a different order from the cancelled
        // one.
        screen.findViewById(R.id.radio0).performClick();
        assertTrue(Screens.until(10, () -> row(screen, "2026-03-08 09:00") != null));
        row(screen, "2026-03-08 09:00").findViewById(R.id.button1).performClick();
        confirm();
        assertTrue(Screens.until(10, () -> "订单已删除".equals(Screens.toast())));
        assertTrue(Screens.until(10, () -> row(screen, "2026-03-08 09:00") == null));
    }

    @Test
    public void confirmingReceiptOpensTheEvaluation() throws Exception {
        MyOrder screen = open(R.id.button4, "2026-03-04 09:00");
        row(screen, "2026-03-04 09:00").findViewById(R.id.button2).performClick();
        confirm();
        Intent next = started(10);
        assertEquals("已确认收货", Screens.toast());
        // Confirming receipt moves straight on to OrderComment, and the order afterwards lists
        // under the to-rate tab.
        assertEquals(OrderComment.class.getName(), next.getComponent().getClassName());
        screen.findViewById(R.id.radio4).performClick();
        assertTrue(Screens.until(10, () -> row(screen, "2026-03-07 09:00") != null));
        assertTrue(Screens.texts(row(screen, "2026-03-04 09:00")).contains("[待评价]"));
    }
}
