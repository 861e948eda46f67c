/*
 * Opens an order from MyOrder and checks that OrderDetail shows it and can confirm receipt. The
 * list is opened through MyOrderTest helpers on button4's tab, and the row with the given time
 * label is clicked. The detail's web page must hold the order number, state, goods and price, and
 * only button2 is shown, labelled for confirming receipt. Clicking it and confirming finishes the
 * detail screen, shows the confirmed toast and moves the page to the next state.
 */
package com.selnovia.any.go.user.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.me.order.MyOrder;
import com.selnovia.any.go.user.ui.me.order.MyOrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderDetailTest {

    @Test
    public void showsTheOrdersPageAndConfirmsReceiptFromItsButton() throws Exception {
        MyOrder list = MyOrderTest.open(R.id.button4, "2026-03-05 09:00");
        View row = MyOrderTest.row(list, "2026-03-05 09:00");
        ListView rows = list.findViewById(R.id.listView);
        // performItemClick needs the row's adapter position, which is taken from the found view.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        OrderDetail detail = (OrderDetail) Screens.next(5);
        WebView web = detail.findViewById(R.id.webview);
        Button action = detail.findViewById(R.id.button2);
        // The button's text is set only after the order loads, so it is polled.
        assertTrue(Screens.until(10, () -> "确认收货".contentEquals(action.getText())));
        assertEquals(View.GONE, detail.findViewById(R.id.button1).getVisibility());
        String page = Screens.page(web);
        assertTrue(page, page.contains("202603050901") && page.contains("待收货") && page.contains("东北大米 10kg") && page.contains("¥72.00"));

        action.performClick();
        MyOrderTest.confirm();
        assertTrue(Screens.until(10, detail::isFinishing));
        assertEquals("已确认收货", Screens.toast());
        // The same WebView is read after confirming, so its content must have been updated to the
        // new state.
        assertTrue(Screens.page(web).contains("待评价"));
    }
}
