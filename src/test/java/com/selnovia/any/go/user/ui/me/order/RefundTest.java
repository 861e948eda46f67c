/*
 * Checks the refund list against a seeded user's requests. Deleting an order leaves its open
 * return request listed and cancellable. A finished request opens on RefundOrderDetail, whose web
 * page shows it and whose delete button removes it. Both requests are found by their row text, and
 * the page is read through Screens.page before and after the delete.
 */
package com.selnovia.any.go.user.ui.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.web.RefundOrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RefundTest {

    @Test
    public void cancelsAnOpenRequestOfADeletedOrderAndDeletesADoneOneFromItsPage() throws Exception {
        Screens.main();
        Activity main = Screens.login("13800000014", "123456");
        MyOrder orders = (MyOrder) Screens.me(main, R.id.button1);
        assertTrue(Screens.until(10, () -> MyOrderTest.row(orders, "2026-03-09 09:00") != null));
        // The order delete goes through the confirm dialog, and its toast marks it done before the
        // refund list is opened.
        MyOrderTest.row(orders, "2026-03-09 09:00").findViewById(R.id.button1).performClick();
        MyOrderTest.confirm();
        assertTrue(Screens.until(10, () -> "订单已删除".equals(Screens.toast())));
        Refund refunds = (Refund) Screens.me(main, R.id.button6);
        ListView list = refunds.findViewById(R.id.listView);
        assertTrue(Screens.until(10, () -> Screens.row(list, "2026-03-15 09:00") != null));
        assertTrue(Screens.texts(Screens.row(list, "2026-03-15 09:00")).contains("已提交申请"));
        Screens.row(list, "2026-03-15 09:00").findViewById(R.id.button1).performClick();
        // Cancelling updates the row in place to the closed status, which the wait polls for.
        assertTrue(Screens.until(10, () -> Screens.texts(Screens.row(list, "2026-03-15 09:00")).contains("退款退货关闭")));
        assertEquals("已取消", Screens.toast());

        View done = Screens.row(list, "2026-03-16 09:00");
        // getPositionForView supplies the row's adapter position, so the click behaves like a tap
        // on that row.
        list.performItemClick(done, list.getPositionForView(done), 0);
        RefundOrderDetail detail = (RefundOrderDetail) Screens.next(5);
        Button delete = detail.findViewById(R.id.button1);
        // The button label is set once the request's details load, so waiting on it makes the page
        // read happen after that load.
        assertTrue(Screens.until(10, () -> "删除订单".contentEquals(delete.getText())));
        WebView web = detail.findViewById(R.id.webview);
        String page = Screens.page(web);
        assertTrue(page, page.contains("退款退货完成") && page.contains("花生油 5L") && page.contains("漏油"));
        delete.performClick();
        MyOrderTest.confirm();
        assertTrue(Screens.until(10, detail::isFinishing));
        assertEquals("已删除", Screens.toast());
        // The same WebView, reread after the delete, shows that the record no longer exists.
        assertTrue(Screens.page(web).contains("记录不存在"));
    }
}
