/*
 * Drives GoodsDetail against the test server: price, stock, specs and pictures, the comments tab,
 * choosing a variant in the specs dialog, quantity limits, collecting, sharing and the detour to
 * Login when adding to the cart. detail() opens the screen with a Goods that carries only an id
 * and waits until its dialog field is set, which the tests treat as the goods data having arrived.
 * Server-side effects are checked by counting ShopServer rows of one kind for a user and goods
 * pair, and tests that need an account log in first through Screens.login.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.ImagePagerActivity;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.me.MyCollect;
import com.selnovia.any.go.user.view.GoodsParaDialog;
import com.selnovia.any.go.user.view.TagCloudView;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /** The detail as the home list opens it (the tapped Goods), once its group has arrived. */
    static GoodsDetail detail(String id) throws Exception {
        Goods goods = new Goods();
        goods.setId(id);
        GoodsDetail detail = (GoodsDetail) Screens.show(new Intent(RuntimeEnvironment.getApplication(), GoodsDetail.class)
                .putExtra(Goods.class.getName(), goods));
        // The wait is capped at 10 and its result is not checked here, so a goods that never loads
        // makes the later assertions fail instead.
        Screens.until(10, () -> detail.dialog != null);
        return detail;
    }

    static String shown(Activity activity) {
        // All text on the activity's window, in view order, each in brackets.
        return Screens.texts(activity.getWindow().getDecorView());
    }

    static boolean toastIs(String text) throws InterruptedException {
        // Polls until the latest toast equals the text; calling equals on the expected text also
        // copes with a null toast.
        return Screens.until(10, () -> text.equals(Screens.toast()));
    }

    static int rows(String kind, String userId, String goodsId) {
        int n = 0;
        for (Map<String, String> r : ShopServer.rows(kind))
            n += r.get("user_id").equals(userId) && r.get("goods_id").equals(goodsId) ? 1 : 0;
        return n;
    }

    @Test
    public void showsPriceStockSpecsAndPicturesFromTheServer() throws Exception {
        Screens.main();
        GoodsDetail detail = detail("1201");
        String texts = shown(detail);
        // The current price comes before the original price, and the selected specs are shown with
        // extra spaces around each part.
        assertTrue(texts, texts.contains("[五常大米 2.5kg 袋装] [￥29.90] [￥35.00]"));
        assertTrue(texts, texts.contains("[库存40件]") && texts.contains("[每人限购3件]") && texts.contains("[已选  2.5kg  袋装]"));
        ViewGroup pager = detail.findViewById(R.id.pager);
        // Tapping the first picture opens the image pager with the URLs of both pictures.
        pager.getChildAt(0).performClick();
        Activity images = Screens.next(10);
        assertEquals(ImagePagerActivity.class, images.getClass());
        assertEquals(2, images.getIntent().getStringArrayListExtra(ImagePagerActivity.EXTRA_URLS).size());
    }

    /** The goods' detail with its comments tab shown: the page the tab's web view loaded. */
    public static String comments(String id) throws Exception {
        GoodsDetail detail = detail(id);
        // The comment tab moves the pager to page 2; the two-second wait lets the page switch and
        // its web view load.
        detail.findViewById(R.id.comment_layout).performClick();
        Screens.until(2, () -> false);
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_FindFragment_pager)).getCurrentItem());
        return Screens.page(detail.commentPage.getView().findViewById(R.id.webview));
    }

    @Test
    public void theCommentsTabShowsTheGoodsComments() throws Exception {
        Screens.main();
        assertTrue(comments("1201").contains("米粒饱满，煮出来很香"));
    }

    @Test
    public void pickingAVariantReloadsItsPriceAndStockAndTheQuantityStopsAtTheStock() throws Exception {
        Screens.main();
        // Logs in as user 1202, because the specs dialog is used for buying.
        Screens.login("13900001202", "123456");
        GoodsDetail detail = detail("1201");
        detail.findViewById(R.id.button3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView specs = dialog.findViewById(R.id.listView1);
        Screens.until(10, () -> specs.getChildCount() > 0);
        ((TagCloudView) specs.getChildAt(0).findViewById(R.id.tag_cloud_view_para)).getChildAt(1).performClick();
        Screens.until(10, () -> shown(detail).contains("[库存6件]") && Screens.texts(dialog.getWindow().getDecorView()).contains("66"));
        assertTrue(shown(detail), shown(detail).contains("[五常大米 5kg 袋装] [￥66.00] [已售0件] [库存6件]"));
        // From 1, five plus clicks reach the stock of 6, and the sixth is refused with a toast
        // naming the stock left.
        for (int i = 0; i < 6; i++)
            dialog.findViewById(R.id.button3).performClick();
        assertEquals("6", ((android.widget.EditText) dialog.findViewById(R.id.editText1)).getText().toString());
        assertEquals("库存仅剩6件", Screens.toast());
        // back to the variant with an offer: its original price shows again
        ((TagCloudView) specs.getChildAt(0).findViewById(R.id.tag_cloud_view_para)).getChildAt(0).performClick();
        assertTrue(Screens.until(10, () -> shown(detail).contains("[五常大米 2.5kg 袋装] [￥29.90] [￥35.00]")));
    }

    @Test
    public void theQuantityStartsAtOneAndKeepsToTheLimit() throws Exception {
        Screens.main();
        Screens.login("13900001202", "123456");
        GoodsDetail detail = detail("203");
        // Goods 203 has a limit of 1 and starts at a quantity of 1.
        assertTrue(shown(detail), shown(detail).contains("[1件]"));
        detail.findViewById(R.id.button3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // at the limit both stay enabled: plus to tell the limit, minus to step down
        assertTrue(dialog.findViewById(R.id.button2).isEnabled());
        assertTrue(dialog.findViewById(R.id.button3).isEnabled());
        // Plus at the limit shows the limit, the amount bought and what remains; minus at 1 shows
        // the at-least-one message, and the quantity stays 1.
        dialog.findViewById(R.id.button3).performClick();
        assertEquals("每人限购1件，您已购买0件，还可购买1件", Screens.toast());
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("至少购买一件商品", Screens.toast());
        assertEquals("1", ((android.widget.EditText) dialog.findViewById(R.id.editText1)).getText().toString());

        // A goods that is gone has no specs to choose: add-to-cart and the specs row open nothing.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) detail.getApiClient().getThreadPool();
        // The completed count is taken before opening goods 9999, so the wait can tell when its
        // request has finished and the main looper has handled the reply.
        long done = requests.getCompletedTaskCount();
        GoodsDetail gone = (GoodsDetail) Screens.show(new Intent(detail, GoodsDetail.class).putExtra("goods_id", "9999"));
        assertTrue(Screens.until(10, () -> requests.getCompletedTaskCount() > done && shadowOf(Looper.getMainLooper()).isIdle()));
        gone.findViewById(R.id.button3).performClick();
        gone.findViewById(R.id.layout_2).performClick();
        // Neither click left a specs dialog as the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof GoodsParaDialog);
    }

    @Test
    public void collectingShowsOnTheDetailAndInFavouritesAndCanBeUndone() throws Exception {
        Screens.main();
        Screens.login("13900001202", "123456");
        GoodsDetail detail = detail("1201");
        // button2 collects; the server must record one collect row for user 1202 and goods 1201.
        detail.findViewById(R.id.button2).performClick();
        assertTrue(toastIs("收藏成功"));
        assertEquals(1, rows("collect", "1202", "1201"));
        // The static goodsId left by the last detail is used to reopen it, and the static goods
        // then has level 1, which these tests read as collected.
        assertTrue(shown(detail(GoodsDetail.goodsId)).contains("[收藏]"));
        assertEquals(1, GoodsDetail.goods.getLevel());
        MyCollect favourites = (MyCollect) Screens.show(new Intent(RuntimeEnvironment.getApplication(), MyCollect.class));
        assertTrue(Screens.until(10, () -> shown(favourites).contains("五常大米 2.5kg 袋装")));
        // A 1201 detail is opened, then a 101 detail is opened over it and finished, and the 1201
        // screen is resumed; uncollecting there must act on 1201, so its row count drops to 0.
        detail = detail("1201");
        detail("101").finish();
        Screens.resume(detail);
        detail.findViewById(R.id.button2).performClick();
        assertTrue(toastIs("已取消收藏"));
        assertEquals(0, rows("collect", "1202", "1201"));
    }

    @Test
    public void aShareIsReportedAndWithoutWeChatTheMessageShows() throws Exception {
        Screens.main();
        Screens.login("13900001202", "123456");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package installed under that name makes the first share target available, and sharing
        // to it must be reported as a share row for user 1202 and goods 1202.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        GoodsDetail detail = detail("1202");
        int before = rows("share", "1202", "1202");
        detail.findViewById(R.id.bt_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qq_share).performClick();
        assertTrue(Screens.until(10, () -> rows("share", "1202", "1202") == before + 1));
        // The second share target's app is not installed, so only the message is shown.
        detail.findViewById(R.id.bt_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_share).performClick();
        assertEquals("您还没有安装微信，无法分享", Screens.toast());
    }

    @Test
    public void addingToTheCartSendsALoggedOutUserToLoginAndBack() throws Exception {
        Screens.main();
        AppConfig.getInstance().setToken(""); // logged out, as SystemSet's log-out leaves it
        GoodsDetail detail = detail("1202");
        // Adding to the cart while logged out opens Login; after logging in as 1203, Login
        // finishes, and the same detail then adds through the dialog's button4, which is recorded
        // for user 1203.
        detail.findViewById(R.id.button3).performClick();
        Activity login = Screens.next(10);
        assertEquals(Login.class, login.getClass());
        ((android.widget.EditText) login.findViewById(R.id.editText1)).setText("13900001203");
        ((android.widget.EditText) login.findViewById(R.id.editText2)).setText("123456");
        login.findViewById(R.id.btn2).performClick();
        assertTrue(Screens.until(10, login::isFinishing));
        detail.findViewById(R.id.button3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button4).performClick();
        assertTrue(toastIs("已加入购物车"));
        assertEquals(1, rows("cart", "1203", "1202"));
    }
}
