/*
 * Drives the return-and-refund flows of the personal centre's orders under Robolectric, using the
 * shared Screens helpers and MyOrderTest's order-list helpers. The first test starts a return from
 * a received order and changes which goods and counts go back. It adds an album photo and a
 * reason, then reads the refund list row, and checks that both the order row and its detail page
 * drop the delete, rate and return actions. The second test refunds an unshipped order, first with
 * no reason to see the submit refused. refundRow reads results from a refund list opened fresh
 * from the order screen.
 */
package com.selnovia.any.go.user.ui.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.web.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ApplyRefundTest {

    /** The refund list of the personal centre, loaded, with the row showing the text. */
    static View refundRow(MyOrder orders, String text) throws Exception {
        Refund refunds = (Refund) Screens.show(new android.content.Intent(orders, Refund.class));
        ListView list = refunds.findViewById(R.id.listView);
        // The wait's outcome is not checked here. If the row never appears, the lookup below gives
        // the missing-row result that the callers' own checks test against null, and the caller's
        // assertion on its texts fails.
        Screens.until(10, () -> Screens.row(list, text) != null);
        return Screens.row(list, text);
    }

    @Test
    public void returnsChosenGoodsAndCountsWithAPhoto() throws Exception {
        MyOrder orders = MyOrderTest.open(R.id.button5, "2026-03-07 09:00");
        // The order must offer return, delete and rate before the request, so the later absence of
        // these buttons shows that the request removed them.
        assertTrue(Screens.texts(MyOrderTest.row(orders, "2026-03-07 09:00")).contains("[申请退货退款] [删除订单] [评价]"));
        MyOrderTest.row(orders, "2026-03-07 09:00").findViewById(R.id.button3).performClick();
        MyOrderTest.confirm();
        ApplyRefund apply = (ApplyRefund) Screens.next(5);
        ListView goods = apply.findViewById(R.id.listView);
        assertTrue(Screens.until(10, () -> Screens.row(goods, "红富士苹果 5kg") != null));
        Screens.row(goods, "红富士苹果 5kg").findViewById(R.id.checkBox1).performClick();
        Screens.row(goods, "东北大米 10kg").findViewById(R.id.button1).performClick();
        // The wait lets the recomputed total land after the clicks. Once the apples' tick box and
        // the rice's row button are pressed, the total is the rice's 72.00 alone, which the refund
        // row later confirms as one item. contentEquals is used because getText returns a
        // CharSequence.
        assertTrue(Screens.until(5, () -> "￥72.00".contentEquals(apply.totalPriceView.getText())));

        GridView photos = apply.findViewById(R.id.gridView);
        photos.getChildAt(0).findViewById(R.id.button_2).performClick();
        // Idling the main looper lets the photo-source dialog show before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Screens.pickPhoto(apply);
        // The grid's count reaches 2 only once the album result has been taken in.
        assertTrue(Screens.until(10, () -> photos.getAdapter().getCount() == 2));
        apply.reasonEdit.setText("米袋破了");
        apply.findViewById(R.id.right).performClick();
        assertTrue(Screens.until(10, apply::isFinishing));
        assertEquals("退货申请已提交", Screens.toast());

        String row = Screens.texts(refundRow(orders, "东北大米 10kg"));
        assertTrue(row, row.contains("已提交申请") && row.contains("共1件商品，退款金额：￥72.00"));

        // While the return is open, the order offers neither delete, evaluation nor another return.
        orders.onRefresh();
        // onRefresh reloads asynchronously. The wait needs both the row to be present and its
        // delete button to be gone, since the first pass may still show the old buttons.
        assertTrue(Screens.until(10, () -> MyOrderTest.row(orders, "2026-03-07 09:00") != null
                && !Screens.texts(MyOrderTest.row(orders, "2026-03-07 09:00")).contains("[删除订单]")));
        View order = MyOrderTest.row(orders, "2026-03-07 09:00");
        assertFalse(Screens.texts(order).contains("[评价]") || Screens.texts(order).contains("[申请退货退款]"));
        ListView rows = orders.findViewById(R.id.listView);
        // Clicking the row opens the web order detail, whose two action buttons must be hidden
        // while the return is open.
        rows.performItemClick(order, rows.getPositionForView(order), 0);
        OrderDetail detail = (OrderDetail) Screens.next(5);
        assertEquals(View.GONE, detail.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.button2).getVisibility());
    }

    @Test
    public void refundingAnUnshippedOrderNeedsAReason() throws Exception {
        MyOrder orders = MyOrderTest.open(R.id.button3, "2026-03-03 09:00");
        MyOrderTest.row(orders, "2026-03-03 09:00").findViewById(R.id.button1).performClick();
        MyOrderTest.confirm();
        CommitRefund commit = (CommitRefund) Screens.next(5);
        commit.findViewById(R.id.right).performClick();
        // With the reason left empty, submit is refused with the reason prompt and the screen
        // stays open.
        assertEquals("请输入退货退款原因", Screens.toast());
        assertFalse(commit.isFinishing());

        Screens.type(commit, R.id.editText1, "不想要了");
        commit.findViewById(R.id.right).performClick();
        assertTrue(Screens.until(10, commit::isFinishing));
        assertEquals("提交成功", Screens.toast());
        String row = Screens.texts(refundRow(orders, "红富士苹果 5kg"));
        assertTrue(row, row.contains("已提交申请") && row.contains("共1件商品，退款金额：￥39.90"));
    }
}
