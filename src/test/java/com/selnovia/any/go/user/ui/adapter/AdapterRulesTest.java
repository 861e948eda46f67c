/*
 * Builds each list adapter directly on a bare Activity with a FrameLayout parent, renders rows
 * with getView and clicks their buttons to check the values the adapters compute. Model objects
 * are filled through setters whose names do not match their use here: goods() puts the price into
 * category, discount and weight and -1 into brand. Every message an adapter sends to handler is
 * recorded in codes by its what value, and click() idles the main looper so those messages arrive
 * before the assertions. Two tests render a row and then pass it back as convertView for another
 * item, to check that rebinding resets state left by the first item.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Brand;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.ProductInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the cart, refund, order-confirm, cancel-reason, voucher and withdrawal lists compute in their adapters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = org.cj.MyApplication.class)
public class AdapterRulesTest {
    Activity activity;
    FrameLayout parent;
    /**
     * The what value of each message the adapters send, in arrival order; JUnit makes a new test
     * instance per test, so the list starts empty each time.
     */
    final List<Integer> codes = new ArrayList<Integer>();
    Handler handler;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        handler = new Handler(Looper.getMainLooper(), msg -> codes.add(msg.what));
    }

    /**
     * With brand at -1 there is no current price, so the price placed in the other three fields is
     * the one charged.
     */
    static Goods goods(int quantity, String price) {
        Goods goods = new Goods();
        goods.setQuantity(quantity);
        goods.setBrand("-1");
        goods.setCategory(price);
        goods.setDiscount(price);
        goods.setWeight(price);
        return goods;
    }

    /**
     * Returns the clicked view after the looper has run, so its new enabled state can be asserted.
     */
    View click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return row.findViewById(id);
    }

    @Test
    public void cartQuantityStaysBetweenOneAndTheBuyLimit() {
        // 10 limited, 7 already bought: 3 left, below the stock of 5
        Goods item = goods(2, "5.5");
        item.setCommentCount(10);
        item.setFavoriteCount(7);
        item.setRating(5);
        View row = new TrolleyGoodAdapter(activity, Arrays.asList(item), handler, false).getView(0, null, parent);

        // Starting from 2, the first plus reaches 3 and posts 12; the second hits the 3 that are
        // left, posts 15 instead, and the quantity stays at 3.
        click(row, R.id.button2);
        click(row, R.id.button2);
        assertEquals(3, item.getQuantity());
        assertEquals(Arrays.asList(12, 15), codes);
        assertEquals("3", ((TextView) row.findViewById(R.id.editText1)).getText().toString());

        // Three minus clicks from 3 go to 2, then 1, and a third click at 1 changes nothing; minus
        // ends up disabled.
        click(row, R.id.button1);
        click(row, R.id.button1);
        View minus = click(row, R.id.button1);
        assertEquals(1, item.getQuantity());
        assertFalse(minus.isEnabled());
    }

    @Test
    public void aCartRowReboundFromAnItemOfOneLetsTheNextItemDecrease() {
        TrolleyGoodAdapter adapter = new TrolleyGoodAdapter(activity, Arrays.asList(goods(1, "5.5"), goods(5, "10")), handler, false);
        // The row rendered for the quantity-1 item, whose minus is disabled, is reused for the
        // quantity-5 item, and the rebinding must enable minus again.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertTrue(row.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void cartTotalCountsCheckedItemsOnly() {
        Goods a = goods(2, "5.5");
        Goods b = goods(3, "10");
        Goods c = goods(1, "99");
        // onSale marks an item as checked: 2 × 5.5 + 3 × 10 = 41, while c at 99 is unchecked, so
        // it is left out and not all items are selected.
        a.setOnSale(true);
        b.setOnSale(true);
        TrolleyGoodAdapter adapter = new TrolleyGoodAdapter(activity, Arrays.asList(a, b, c), handler, false);
        assertEquals(41.0f, adapter.getTotalPrice(), 0.001f);
        assertFalse(adapter.isAllSelected());
    }

    @Test
    public void refundQuantityStaysBetweenOneAndTheBoughtQuantity() {
        Goods item = goods(2, "9.9");
        // Here minOrder is the refund quantity and quantity is the bought count: at 1 of 2, minus
        // is disabled and plus enabled, and one plus reaches 2, which disables plus and enables
        // minus.
        item.setMinOrder(1);
        View row = new RefundGoodAdapter(activity, Arrays.asList(item), handler).getView(0, null, parent);
        assertFalse(row.findViewById(R.id.button1).isEnabled());
        assertTrue(row.findViewById(R.id.button2).isEnabled());

        View plus = click(row, R.id.button2);
        assertEquals(2, item.getMinOrder());
        assertFalse(plus.isEnabled());
        assertTrue(row.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void aRefundRowReboundForAnUnchosenItemHidesItsQuantity() {
        Goods chosen = goods(2, "9.9");
        chosen.setMinOrder(1);
        chosen.setOnSale(true);
        Goods other = goods(2, "9.9");
        other.setMinOrder(1);
        RefundGoodAdapter adapter = new RefundGoodAdapter(activity, Arrays.asList(chosen, other), handler);
        // The chosen item's row shows layout_1; reusing that row for the unchosen item must hide
        // it again.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.GONE, row.findViewById(R.id.layout_1).getVisibility());
    }

    @Test
    public void orderLineTotalIsQuantityTimesTheShownPrice() {
        // no current price ("-1"): the original price is charged
        View row = new OrderConfirmAdapter(activity, Arrays.asList(goods(3, "12.5"))).getView(0, null, parent);
        // 3 × 12.5 = 37.5, shown with two decimals after the currency sign.
        assertEquals("x3", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
        assertEquals("￥37.50", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
    }

    @Test
    public void onlyTheChosenCancelReasonIsChecked() {
        CancelReasonAdapter adapter = new CancelReasonAdapter(activity, Arrays.asList("a", "b", "c"));
        // Only row 2 comes out checked; each row is rendered from scratch with a null convertView.
        adapter.setSelectedPosition(2);
        for (int i = 0; i < 3; i++) {
            CheckBox box = adapter.getView(i, null, parent).findViewById(R.id.checkBox1);
            assertEquals(i == 2, box.isChecked());
        }
    }

    @Test
    public void aDiscountVoucherWithoutItsRateShowsNoFaceValue() {
        // weight 2 = a discount, its rate in brand; one voucher usable, one not
        ProductInfo usable = new ProductInfo();
        usable.setWeight(2);
        usable.setDescription("0");
        ProductInfo unusable = new ProductInfo();
        unusable.setWeight(2);
        unusable.setDescription("0");
        // The second voucher is marked as not on sale, so the empty face value is checked for both
        // display states.
        unusable.setOnSale(false);
        VoucherAdapter2 adapter = new VoucherAdapter2(activity, Arrays.asList(usable, unusable), handler);
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals("", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        }
    }

    @Test
    public void withdrawalShowsItsTimeToTheMinuteAndARejectedAmountUnsigned() {
        Brand pending = new Brand();
        // The date string is shown as year-month-day hour:minute, dropping the seconds; url holds
        // the amount and logo the status.
        pending.setDate("20240102030405");
        pending.setUrl("50.00");
        pending.setLogo("1");
        Brand rejected = new Brand();
        rejected.setUrl("50.00");
        rejected.setLogo("3");
        DepositNoteAdapter2 adapter = new DepositNoteAdapter2(activity, Arrays.asList(pending, rejected));
        View row = adapter.getView(0, null, parent);
        assertEquals("2024-01-02 03:04", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        // Status 1 shows the amount with a minus sign, while status 3 shows it unsigned.
        assertEquals("-50.00", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
        row = adapter.getView(1, null, parent);
        assertEquals("50.00", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
    }
}
