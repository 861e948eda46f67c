/*
 * Tests the message hub reached from the me tab: Me.tab() prepares that tab, and Screens.me opens
 * the hub through Me.main's bt_msg. messages() opens one of the hub's lists and waits until rows
 * beyond the header and footer are in, so row 1 is the first message. The tests check that a
 * notice's unread mark stays cleared when its list is opened again, and that a promotion opens its
 * page in IBrowser with the message title.
 */
package com.selnovia.any.go.user.ui.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.web.IBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AYMessageTest {

    /** The message list the hub's entry opens, once its rows are in (between its header and footer). */
    static ListView messages(Activity hub, int entry) throws Exception {
        hub.findViewById(entry).performClick();
        ListView list = Screens.next(5).findViewById(R.id.listView);
        // A header and a footer make up two children, so more than two means at least one message
        // row is in.
        Screens.until(5, () -> list.getChildCount() > 2);
        return list;
    }

    static int unreadMark(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.textView1).getVisibility();
    }

    @Test
    public void readNoticeStaysReadWhenTheListOpensAgain() throws Exception {
        Me.tab();
        Activity hub = Screens.me(Me.main, R.id.bt_msg);
        ListView notices = messages(hub, R.id.layout_notice);
        assertEquals(View.VISIBLE, unreadMark(notices, 1));
        notices.performItemClick(notices.getChildAt(1), 1, 0);
        // A separate variable holds the list for the lambda, because notices is reassigned later
        // and so cannot be captured.
        ListView read = notices;
        Screens.until(1, () -> unreadMark(read, 1) == View.GONE);
        assertEquals(View.GONE, unreadMark(notices, 1));

        // Reopening loads the rows again: the first notice must come back read, while the next one
        // stays unread.
        notices = messages(hub, R.id.layout_notice);
        assertEquals(View.GONE, unreadMark(notices, 1));
        assertEquals(View.VISIBLE, unreadMark(notices, 2));
    }

    @Test
    public void promotionOpensItsMessagePage() throws Exception {
        Me.tab();
        ListView promotions = messages(Screens.me(Me.main, R.id.bt_msg), R.id.layout_sale);
        promotions.performItemClick(promotions.getChildAt(1), 1, 0);
        IBrowser page = (IBrowser) Screens.next(5);
        // The toolbar text is compared with its brackets stripped.
        assertEquals("消息详情", Screens.texts(page.findViewById(R.id.id_toolbar)).trim().replaceAll("[\\[\\]]", ""));
        assertTrue(Screens.page(page.webView).contains("全场满100减20"));
    }
}
