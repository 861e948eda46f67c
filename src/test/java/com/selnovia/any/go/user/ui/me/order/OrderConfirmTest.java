/*
 * Follows a cart purchase through order confirmation. fromCart builds the Goods list the cart
 * would hand on, and the confirm screen prices it with the server's vouchers. An address is then
 * created through the address list and LocAdd, a second voucher is chosen, and the order goes to
 * OrderPay at the shown price. Results from the pushed address and voucher screens are delivered
 * back by hand with receiveResult. The steps must run in this order, because ordering before an
 * address is picked only shows a prompt.
 */
package com.selnovia.any.go.user.ui.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.me.loc.LocAdd;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /** The cart's chosen goods (as its list parser reads them), handed on as the cart does. */
    static Intent fromCart(String... idPriceSum) {
        // Each argument reads id:original price:now price:count, e.g. 101:25.00:-1:2 gives goods
        // 101 at 25.00 bought twice. The now price is stored as given, and a string with fewer
        // than four fields throws on indexing.
        ArrayList<Goods> goods = new ArrayList<>();
        for (String item : idPriceSum) {
            String[] f = item.split(":");
            Goods g = new Goods();
            g.setId(f[0]);
            g.setOriPrice(f[1]);
            g.setNowPrice(f[2]);
            g.setBuySum(Integer.parseInt(f[3]));
            g.setName("goods " + f[0]);
            goods.add(g);
        }
        // The list travels as an ArrayList extra keyed by the Goods simple class name.
        return new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class).putExtra(Goods.class.getSimpleName(), goods);
    }

    static String button(Activity a) {
        // The submit button's label carries the payable total, so tests read prices from it.
        return ((TextView) a.findViewById(R.id.button1)).getText().toString();
    }

    @Test
    public void confirmsAnOrderWithANewAddressAndAVoucher() throws Exception {
        Screens.main();
        Screens.login("13900001301", "123456");
        Activity confirm = Screens.show(fromCart("101:25.00:-1:2", "201:39.00:-1:1"));
        // Two goods at 25.00 plus one at 39.00 make 89.00, and the preselected 5 off brings the
        // button to 84.00.
        Screens.until(10, () -> button(confirm).contains("84.00"));
        // the server's usable vouchers: 5 off 30 (preselected) and 20% off; 100 off 1000 is not reached
        assertEquals(2, ((ListView) confirm.findViewById(R.id.vouchers_listView)).getAdapter().getCount());
        assertEquals("提交订单(￥84.00)", button(confirm));

        // no address yet: nothing is ordered; one is added on the way
        confirm.findViewById(R.id.button1).performClick();
        assertEquals("请选择收货地址", Screens.toast());
        // Next returning null within a second shows that no screen was started.
        assertNull(Screens.next(1));
        confirm.findViewById(R.id.selloc_layout).performClick();
        Activity sel = Screens.next(10);
        // A user with no address sees the list's empty layout; visibility 0 is View.VISIBLE.
        Screens.until(10, () -> sel.findViewById(R.id.empty_layout).getVisibility() == 0);
        sel.findViewById(R.id.empty_layout_1).performClick();
        LocAdd add = (LocAdd) Screens.next(10);
        Screens.type(add, R.id.editText1, "张三");
        Screens.type(add, R.id.editText2, "13900001301");
        Screens.type(add, R.id.editText3, "文一路9号");
        Province p = new Province();
        p.name = "浙江省";
        City c = new City();
        c.name = "杭州市";
        County d = new County();
        d.name = "西湖区";
        // The region picker is bypassed by calling its listener directly with three named levels
        // and no fourth.
        add.onAddressSelected(p, c, d, null);
        add.findViewById(R.id.rect).performClick();
        Screens.until(10, add::isFinishing);
        // back on the list, which now holds the new address, picked for the order
        Screens.resume(sel);
        ListView list = sel.findViewById(R.id.listView1);
        Screens.until(10, () -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The list screen sets its result on the item click, and passing that result here
        // completes the return to the confirm screen.
        shadowOf(confirm).receiveResult(sel.getIntent(), shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.textView1)).getText().toString());

        // the voucher list priced by the server: the preselected 5 off and 20% off, (89.00 - 5) x 80%
        confirm.findViewById(R.id.vouchers_layout).performClick();
        Activity vouchers = Screens.next(10);
        ListView vlist = vouchers.findViewById(R.id.listView);
        // Position 1 is ticked alongside the preselected voucher.
        vlist.performItemClick(null, 1, 1);
        vouchers.findViewById(R.id.button1).performClick();
        Screens.until(10, vouchers::isFinishing);
        shadowOf(confirm).receiveResult(vouchers.getIntent(), shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
        assertEquals("提交订单(￥67.20)", button(confirm));

        // the order generated with the picked vouchers, billed at the price shown, handed to payment
        confirm.findViewById(R.id.button1).performClick();
        Activity pay = Screens.next(10);
        assertEquals(OrderPay.class, pay.getClass());
        // The pay screen shows the same 67.20, so the order was billed at the price confirmed.
        assertEquals("应付金额：￥67.20", ((TextView) pay.findViewById(R.id.textView2)).getText().toString());
    }
}
