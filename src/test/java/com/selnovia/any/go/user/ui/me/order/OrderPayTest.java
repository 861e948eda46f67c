/*
 * Covers paying a fresh order on OrderPay and paying from an order's detail page. orderPay logs
 * in, orders one rice from the cart to the first saved address, and returns the pay screen once
 * its balance line is filled. payByBalance picks the wallet, presses pay and keys a password on
 * the pad dialog. The tests check a right and a wrong password, a user without a pay password, the
 * two third-party pay options, the payment result broadcast, and a stock check on an order's
 * detail page.
 */
package com.selnovia.any.go.user.ui.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.ui.me.wallet.VertifyTel;
import com.selnovia.any.go.user.ui.web.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /** The user orders one 10 kg rice (72.00) from the cart to the saved address: OrderPay, its balance shown. */
    static Activity orderPay(String tel) throws Exception {
        Screens.main();
        Screens.login(tel, "123456");
        // One item 202 at 72.00, bought once.
        Activity confirm = Screens.show(OrderConfirmTest.fromCart("202:72.00:-1:1"));
        confirm.findViewById(R.id.selloc_layout).performClick();
        Activity sel = Screens.next(10);
        ListView list = sel.findViewById(R.id.listView1);
        // The first saved address is taken, so the user must already have at least one.
        Screens.until(10, () -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(confirm).receiveResult(sel.getIntent(), shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        confirm.findViewById(R.id.button1).performClick();
        Activity pay = Screens.next(10);
        // A filled textView3 marks the balance load as done, so callers can read the balance
        // straight away.
        Screens.until(10, () -> ((TextView) pay.findViewById(R.id.textView3)).length() > 0);
        return pay;
    }

    /** Balance chosen, the pay button pressed, the password keyed in on the pad. */
    static void payByBalance(Activity pay, int... keys) {
        // layout_0 selects the wallet, and button_1 pays and brings up the pad dialog, whose keys
        // the loop presses in order. With no keys passed, only the dialog is shown.
        pay.findViewById(R.id.layout_0).performClick();
        pay.findViewById(R.id.button_1).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
    }

    @Test
    public void paysFromTheWalletWithThePayPassword() throws Exception {
        Activity pay = orderPay("13900001302");
        assertEquals("应付金额：￥72.00", ((TextView) pay.findViewById(R.id.textView2)).getText().toString());
        // the pay password 135790, a slip (a second 1) taken back with the delete key on the way
        payByBalance(pay, R.id.pay_keyboard_one, R.id.pay_keyboard_three, R.id.pay_keyboard_five, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_one, R.id.pay_keyboard_del, R.id.pay_keyboard_nine, R.id.pay_keyboard_zero);
        // The right password opens the order detail.
        Activity detail = Screens.next(10);
        assertEquals(OrderDetail.class, detail.getClass());
        // the server took the order's price from the wallet
        Activity again = Screens.show(new Intent(pay.getIntent()));
        Screens.until(10, () -> ((TextView) again.findViewById(R.id.textView3)).length() > 0);
        assertEquals("可用余额：￥428.00", ((TextView) again.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void aWrongPayPasswordShowsItsMessageAndPaysNothing() throws Exception {
        Activity pay = orderPay("13900001302");
        // Six ones do not match the pay password, so the server refuses them.
        payByBalance(pay, R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one,
                R.id.pay_keyboard_one, R.id.pay_keyboard_one, R.id.pay_keyboard_one);
        Screens.until(10, () -> "支付密码错误，请重新输入".equals(Screens.toast()));
        assertEquals("支付密码错误，请重新输入", Screens.toast());
        // No screen is started within three seconds, so nothing was paid.
        assertNull(Screens.next(3));
    }

    @Test
    public void withoutAPayPasswordTheUserIsSentToSetOne() throws Exception {
        Activity pay = orderPay("13900001303");
        // With no keys passed, the latest dialog is the one shown to a user without a pay
        // password. Its textView2 leads on to the phone check with action 204.
        payByBalance(pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        Activity next = Screens.next(10);
        assertEquals(VertifyTel.class, next.getClass());
        assertEquals(204, next.getIntent().getIntExtra("action", 0));
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() throws Exception {
        Activity pay = orderPay("13900001302");
        // layout_1 ends in a failure toast but still opens the order detail. layout_2 is refused
        // at once because that app is not installed.
        pay.findViewById(R.id.layout_1).performClick();
        pay.findViewById(R.id.button_1).performClick();
        Screens.until(5, () -> "支付失败".equals(Screens.toast()));
        assertEquals("支付失败", Screens.toast());
        assertEquals(OrderDetail.class, Screens.next(10).getClass());

        pay.findViewById(R.id.layout_2).performClick();
        pay.findViewById(R.id.button_1).performClick();
        assertEquals("您还没有安装微信，无法使用微信支付", Screens.toast());
        assertTrue(pay.findViewById(R.id.button_1).isEnabled()); // left to pay another way
        assertNull(Screens.next(1));
    }

    @Test
    public void theWeChatResultBroadcastIsActedOn() throws Exception {
        Activity pay = orderPay("13900001302");
        // A result broadcast with data 2 makes the pay screen show the cancel toast and move on to
        // the order detail.
        pay.sendBroadcast(new Intent("com.zdtx.action").putExtra("data", 2));
        Screens.until(10, () -> "取消支付".equals(Screens.toast()));
        assertEquals("取消支付", Screens.toast());
        assertEquals(OrderDetail.class, Screens.next(10).getClass());
    }

    @Test
    public void payingFromTheOrderStopsWhenStockIsShort() throws Exception {
        Screens.main();
        Screens.login("13900001302", "123456");
        // the seeded unpaid order of two juices, one left in stock, as the order list hands it on
        OrderInfo order = new OrderInfo();
        order.setId("1301");
        order.setOrderType(1);
        order.setQuantity(1);
        Goods juice = new Goods();
        juice.setName("鲜榨橙汁");
        order.setProduct(juice);
        Activity detail = Screens.show(new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class)
                .putExtra(OrderInfo.class.getSimpleName(), order));
        // Paying from the detail page is refused by the stock check with a toast that names the
        // goods and the count left, and no screen follows.
        detail.findViewById(R.id.button2).performClick();
        Screens.until(10, () -> "鲜榨橙汁库存不足，仅剩1件".equals(Screens.toast()));
        assertEquals("鲜榨橙汁库存不足，仅剩1件", Screens.toast());
        assertNull(Screens.next(1));
    }
}
