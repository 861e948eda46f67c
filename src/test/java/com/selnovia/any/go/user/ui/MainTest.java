/*
 * Checks the Main screen end to end under Robolectric: switching among the four tabs and the
 * fragments they keep, the double back press that exits, the home tab's city adverts, goods and
 * shortcut buttons, a city picked in the selector flowing back into home, and the classify tab's
 * category tiles and brand list, including the brand list's empty state when the server is down.
 * Every test starts from Screens.main(), acts by clicking views and waits with Screens.until,
 * which polls a condition and returns whether it held in time. A never-true condition serves only
 * to let pending work run for that long. Activities that get started are read back with
 * Screens.started() or Screens.next().
 */
package com.selnovia.any.go.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.home.ChosenGoods;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.ui.home.SpecialGoods;
import com.selnovia.any.go.user.ui.home.message.AYMessage;
import com.selnovia.any.go.user.ui.qrcode.CaptureActivity;
import com.selnovia.any.go.user.ui.web.AdvDetail;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void tabsSwitchAndKeepTheirFragments() throws Exception {
        Main main = (Main) Screens.main();
        // a clean start shows no adverts: with its window shown, the home tab stays up past the slider's interval
        main.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Kept so the test can show that the same home fragment instance is still in use after
        // every other tab has been visited, rather than a new one.
        Fragment home = main.homeFragment;
        // The loop ends on radio0, so home is the last tab selected; each click gets a one-second
        // wait so its fragment change is applied before the next click.
        for (int tab : new int[] {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio0}) {
            main.radioGroup.findViewById(tab).performClick();
            Screens.until(1, () -> false);
        }
        assertSame(home, main.homeFragment);
        assertTrue(home.isVisible());
        // Once visited, the other three tabs' fragments are kept and hidden rather than removed.
        assertTrue(main.classifyFragment.isHidden() && main.shopCartFragment.isHidden() && main.personalFragment.isHidden());
        main.radioGroup.findViewById(R.id.radio3).performClick();
        Screens.until(1, () -> false);
        assertTrue(main.personalFragment.isVisible() && home.isHidden());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        Main main = (Main) Screens.main();
        // The first back press only shows the exit hint as a toast and leaves the activity
        // running; a second press straight after finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.CLICK_AGAIN_EXIT), Screens.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsTheCitysAdvertsAndGoodsAndOpensThem() throws Exception {
        Main main = (Main) Screens.main();
        // Loads home for the first city; the expectations below (two slider adverts, the first
        // linking to goods 101) come from that city's data on the test server.
        Screens.city(main, 0);
        ViewGroup slider = main.findViewById(R.id.slider);
        assertEquals(2, slider.getChildCount());
        // The first advert opens GoodsDetail with its goods id, while the second opens AdvDetail,
        // whose web view URL is then fetched directly to check the page's content.
        slider.getChildAt(0).performClick();
        Intent goods = Screens.started();
        assertEquals(GoodsDetail.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("goods_id"));
        slider.getChildAt(1).performClick();
        Activity adv = Screens.next(5);
        assertEquals(AdvDetail.class, adv.getClass());
        String url = shadowOf((WebView) adv.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("新人领券"));

        // Screens.texts gives each text in view order in brackets, each preceded by a space, so
        // the four list rows give one name and one price apiece.
        assertEquals(2, ((AdapterView<?>) main.findViewById(R.id.gridView1)).getCount());
        assertEquals(" [红富士苹果 5kg] [￥39.90] [东北大米 5kg] [￥39.00] [花生油 5L] [￥79.00] [东北大米 10kg] [￥72.00]",
                Screens.texts(main.findViewById(R.id.listView1)));
        android.view.View[] shortcuts = {main.findViewById(R.id.special_layout).findViewById(R.id.textView1),
                main.findViewById(R.id.chosen_layout).findViewById(R.id.textView2), main.findViewById(R.id.bt_msg),
                main.findViewById(R.id.bt_scan)};
        // Parallel to shortcuts: the click at index i must start the activity class at screens[i].
        Class<?>[] screens = {SpecialGoods.class, ChosenGoods.class, AYMessage.class, CaptureActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            shortcuts[i].performClick();
            assertEquals(screens[i].getName(), Screens.started().getComponent().getClassName());
        }
    }

    @Test
    public void aCityPickedInTheFilterBoxReloadsHome() throws Exception {
        Main main = (Main) Screens.main();
        // Opens the city selector; typing the name filters its list down to one match.
        main.findViewById(R.id.tv_city).performClick();
        Activity sel = Screens.next(5);
        Screens.type(sel, R.id.editText1, "ningbo");
        ListView list = sel.findViewById(R.id.listView1);
        assertTrue(Screens.until(5, () -> list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        // The selector's result is handed to Main explicitly, with the selector's own intent,
        // result code and result intent, so Main reloads home for the chosen city.
        shadowOf(main).receiveResult(sel.getIntent(), shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        ViewGroup slider = main.findViewById(R.id.slider);
        // The chosen city has a single advert, linking to goods 201.
        assertTrue(Screens.until(5, () -> slider.getChildCount() == 1));
        assertEquals("宁波", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        slider.getChildAt(0).performClick();
        assertEquals("201", Screens.started().getStringExtra("goods_id"));
    }

    @Test
    public void theBrandPageSaysWhenItsListCannotBeHad() throws Exception {
        Main main = (Main) Screens.main();
        // With the server stopped before the classify tab is opened, the brand list request fails,
        // and the page must end with its empty layout shown and its loading layout gone.
        ShopServer.stop();
        main.radioGroup.findViewById(R.id.radio1).performClick();
        Screens.until(1, () -> false);
        main.classifyFragment.getView().findViewById(R.id.radio1).performClick();
        // The brand fragment is reached by reflection on its field name, because the test has no
        // other handle to it.
        Fragment brands = ReflectionHelpers.getField(main.classifyFragment, "brandFragment");
        assertTrue(Screens.until(10, () -> brands.getView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE
                && brands.getView().findViewById(R.id.loading_layout).getVisibility() == View.GONE));
    }

    @Test
    public void aCategoryOpensItsGoodsAndTheBrandTabListsTheBrands() throws Exception {
        Main main = (Main) Screens.main();
        main.radioGroup.findViewById(R.id.radio1).performClick();
        Screens.until(1, () -> false);
        View classify = main.classifyFragment.getView();
        classify.findViewById(R.id.imageView1).performClick(); // 水果's first tile: 苹果
        Activity search = Screens.next(5);
        // The search screen lists the tapped category's name followed by its goods.
        assertTrue(Screens.until(10, () -> Screens.texts(search.getWindow().getDecorView()).contains("[苹果] [红富士苹果 2.5kg]")));
        classify.findViewById(R.id.layout_1).performClick();
        // layout_1 switches the classify pager to its second page, whose list holds the brands.
        ListView brands = ((ViewGroup) classify.findViewById(R.id.vp_FindFragment_pager)).getChildAt(1).findViewById(R.id.listView1);
        assertTrue(Screens.until(10, () -> Screens.texts(brands).contains("粮油")));
    }
}
