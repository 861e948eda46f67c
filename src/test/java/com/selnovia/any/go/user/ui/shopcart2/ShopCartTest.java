/*
 * Tests adding goods to the cart, the cart tab and the ShopCart screen, the quantity dialog, and
 * the checks made before checkout. Every test compares what the UI did against the "cart" rows of
 * the in-process ShopServer. row finds a goods row past the list's header. cart formats one user's
 * server rows as "goodsxsum" tokens. cartOf logs in and opens ShopCart with its list loaded.
 * Server replies arrive asynchronously, so the tests poll with Screens.until before checking. Each
 * cart(...) call uses the last four digits of the phone number that test logged in with.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.Main;
import com.selnovia.any.go.user.ui.me.order.OrderConfirm;
import com.selnovia.any.go.user.ui.shopcart.ShopCart;
import com.selnovia.any.go.user.view.ModifyGoodsNumDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    static String shown(Activity activity) {
        // Gathers the window's visible texts so a test can search them, for example for the
        // checkout label with its total.
        return Screens.texts(activity.getWindow().getDecorView());
    }

    /** The list's row of the n-th goods (its first child is its header); null while it shows no goods. */
    static View row(Activity cart, int n) {
        ListView list = cart.findViewById(R.id.listView);
        // A goods row exists only when the list has more children than headers plus footers. Child
        // n+1 skips the single header, so n=0 reads child 1. Only laid-out children count.
        return list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() ? list.getChildAt(n + 1) : null;
    }

    static String cart(String userId) {
        // Rows keep the server list's order; rows (1206,102,1) and (1206,101,1) give "102x1
        // 101x1". trim drops the last space, and a user with no rows gives "".
        StringBuilder s = new StringBuilder();
        for (Map<String, String> r : ShopServer.rows("cart"))
            if (r.get("user_id").equals(userId))
                s.append(r.get("goods_id")).append('x').append(r.get("sum")).append(' ');
        return s.toString().trim();
    }

    /** The cart screen (ShopCart) of a logged-in user, its list loaded. */
    static Activity cartOf(String phone) throws Exception {
        Screens.main();
        Screens.login(phone, "123456");
        Activity cart = Screens.show(new Intent(RuntimeEnvironment.getApplication(), ShopCart.class));
        // The list loads from the server after the screen opens; without this wait row(cart, 0)
        // could still be null for the caller.
        Screens.until(10, () -> row(cart, 0) != null);
        return cart;
    }

    @Test
    public void addsToTheCartFromTheHomeChosenAndActivityLists() throws Exception {
        Screens.main();
        Main main = (Main) Screens.login("13900001206", "123456");
        Screens.city(main, 0);
        ListView home = main.findViewById(R.id.listView1);
        home.getChildAt(0).findViewById(R.id.imageView2).performClick();
        assertTrue(Screens.until(10, () -> "已加入购物车".equals(Screens.toast())));
        // The first home item's add button creates one line for goods 102 with sum 1.
        assertEquals("102x1", cart("1206"));
        ListView groups = main.findViewById(R.id.gridView3);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Activity active = Screens.next(5);
        assertTrue(Screens.until(10, () -> row(active, 0) != null));
        row(active, 0).findViewById(R.id.imageView2).performClick();
        // The first activity-list row adds goods 101 as a second line after 102.
        assertTrue(Screens.until(10, () -> cart("1206").equals("102x1 101x1")));
        main.findViewById(R.id.chosen_layout).findViewById(R.id.textView2).performClick();
        Activity chosen = Screens.next(5);
        assertTrue(Screens.until(10, () -> row(chosen, 0) != null));
        row(chosen, 0).findViewById(R.id.imageView2).performClick();
        // Adding goods 102 again from the chosen list raises its sum to 2 instead of adding a new
        // line.
        assertTrue(Screens.until(10, () -> cart("1206").equals("102x2 101x1")));
    }

    @Test
    public void theCartTabTotalsTheCheckedGoodsAndSavesAChangedQuantityWithinTheLimit() throws Exception {
        Screens.main();
        Activity main = Screens.login("13900001201", "123456");
        main.findViewById(R.id.radio2).performClick();
        // The tab loads the cart as it shows and again on Main's timer 300 ms later; both replies come in first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Waits until the API pool has no running request, the main looper is idle and a row is
        // shown. Both cart loads have then landed, and a late reply cannot rebuild the list under
        // the clicks below.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ((Main) main).getApiClient().getThreadPool();
        assertTrue(Screens.until(10, () -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() && row(main, 0) != null));
        main.findViewById(R.id.bottom_layout).findViewById(R.id.checkBox2).performClick();
        // With checkBox2 clicked, the checkout label shows the total of the checked goods, 200.80.
        assertTrue(shown(main).contains("[结算(￥200.80)]"));
        row(main, 0).findViewById(R.id.editText1).performClick();
        Screens.until(10, () -> ShadowDialog.getLatestDialog() instanceof ModifyGoodsNumDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_add).performClick();
        dialog.findViewById(R.id.button_add).performClick();
        // The second plus press raises the limit toast for the row's goods: 3 allowed, none bought
        // yet.
        assertEquals("五常大米 2.5kg 袋装每人限购3件，您已购买0件，还可购买3件", Screens.toast());
        dialog.findViewById(R.id.button_sure_modify).performClick();
        // Confirming saves the new quantity; the total rises from 200.80 to 230.70, and the server
        // rows end as asserted next.
        assertTrue(Screens.until(10, () -> shown(main).contains("[结算(￥230.70)]")));
        assertEquals("1201x3 1202x1 101x3", cart("1201"));
    }

    @Test
    public void theCartScreenSavesAChangedQuantityAndRemovesTheCheckedGoodsThenAll() throws Exception {
        Activity cart = cartOf("13900001204");
        row(cart, 0).findViewById(R.id.editText1).performClick();
        Screens.until(10, () -> ShadowDialog.getLatestDialog() instanceof ModifyGoodsNumDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure_modify).performClick();
        // One plus press and a confirm must reach the server before the delete steps run.
        assertTrue(Screens.until(10, () -> cart("1204").equals("1201x2 1202x1 201x2")));
        cart.findViewById(R.id.right).performClick();
        // Checking row 0 and confirming bottom button2's dialog removes that line, goods 1201,
        // from the server.
        row(cart, 0).findViewById(R.id.checkBox1).performClick();
        cart.findViewById(R.id.bottom_layout).findViewById(R.id.button2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        assertTrue(Screens.until(10, () -> cart("1204").equals("1202x1 201x2")));
        // Waits for the list to drop the removed goods, so the select-all below acts on the
        // refreshed list.
        Screens.until(10, () -> !shown(cart).contains("2.5kg"));
        // bottom checkBox1 checks every remaining line; the same delete flow then empties the
        // server cart, and empty_layout must become visible.
        cart.findViewById(R.id.bottom_layout).findViewById(R.id.checkBox1).performClick();
        cart.findViewById(R.id.bottom_layout).findViewById(R.id.button2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        assertTrue(Screens.until(10, () -> cart("1204").isEmpty()));
        assertTrue(Screens.until(10, () -> cart.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theNumberDialogStepsDownFromTheLimitAfterPlusWentPastIt() throws Exception {
        Screens.main();
        // a cart line of its own (each seeded one is another test's): 1201 limited to 3, none bought
        ShopServer.rows("cart").add(new HashMap<>(Map.of("user_id", "1202", "goods_id", "1201", "sum", "1")));
        Activity cart = cartOf("13900001202");
        row(cart, 0).findViewById(R.id.editText1).performClick();
        Screens.until(10, () -> ShadowDialog.getLatestDialog() instanceof ModifyGoodsNumDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Starting at 1 with a limit of 3, four plus presses try to pass the limit. One minus must
        // then give 2, one below the limit, rather than counting down from the number of presses.
        for (int i = 0; i < 4; i++)
            dialog.findViewById(R.id.button_add).performClick();
        dialog.findViewById(R.id.button_dec).performClick();
        assertEquals("2", ((EditText) dialog.findViewById(R.id.editText_num)).getText().toString());
        dialog.findViewById(R.id.button_sure_modify).performClick();
        assertTrue(Screens.until(10, () -> cart("1202").equals("1201x2")));
    }

    @Test
    public void theCartScreenRecreatedShowsItsListInOneFragment() throws Exception {
        Screens.main();
        Screens.login("13900001205", "123456");
        // setup runs the create-to-resume steps. recreate then destroys and rebuilds the activity
        // as a configuration change does, restoring its fragments from saved state.
        ActivityController<ShopCart> screen = Robolectric.buildActivity(ShopCart.class).setup();
        screen.recreate();
        ShopCart cart = screen.get();
        assertNotNull(cart.findViewById(R.id.container));
        assertTrue(Screens.until(10, () -> row(cart, 0) != null));
        // Exactly one ShopCartFragment means the rebuilt activity did not add a second one over
        // the restored fragment.
        int carts = 0;
        for (Fragment f : cart.getSupportFragmentManager().getFragments())
            carts += f instanceof ShopCartFragment ? 1 : 0;
        assertEquals(1, carts);
    }

    @Test
    public void buyingChecksTheLimitAndTheStockThenOpensOrderConfirm() throws Exception {
        Activity cart = cartOf("13900001205");
        View bottom = cart.findViewById(R.id.bottom_layout);
        // With everything checked, buying is blocked first by the 2.5kg rice limit. Unchecking row
        // 0 then hits the 5kg rice stock of 6. Unchecking row 1 too leaves only goods 101, which
        // passes both checks.
        bottom.findViewById(R.id.checkBox2).performClick();
        bottom.findViewById(R.id.button1).performClick();
        assertEquals("五常大米 2.5kg 袋装每人限购3件，您已购买0件，还可购买3件", Screens.toast());
        row(cart, 0).findViewById(R.id.checkBox1).performClick();
        bottom.findViewById(R.id.button1).performClick();
        assertEquals("五常大米 5kg 袋装库存不足，仅剩6件", Screens.toast());
        row(cart, 1).findViewById(R.id.checkBox1).performClick();
        bottom.findViewById(R.id.button1).performClick();
        Intent next = Screens.started();
        assertEquals(OrderConfirm.class.getName(), next.getComponent().getClassName());
        // OrderConfirm receives the checked goods as an ArrayList under the Goods simple name,
        // here with only goods 101.
        ArrayList<?> goods = (ArrayList<?>) next.getSerializableExtra(Goods.class.getSimpleName());
        assertEquals("101", ((Goods) goods.get(0)).getId());
        assertEquals(1, goods.size());
    }
}
