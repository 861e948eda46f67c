/*
 * Covers the complaint list and the form that adds to it. `open` logs in a fixed account, opens
 * the list from the "me" tab and waits until a row with the given text has loaded. One test
 * submits a typed complaint with a photo and then finds it in the list and on its detail page. The
 * other cancels a complaint from its detail page and deletes another by long press on the list.
 */
package com.selnovia.any.go.user.ui.me.Complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.me.order.MyOrderTest;
import com.selnovia.any.go.user.ui.web.ComplainDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 3000dp height gives the list room to build many rows as child views at once. Finding rows by
 * text and calling `getPositionForView` both need the row to be a laid-out child.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MyComplainTest {

    static MyComplain open(String text) throws Exception {
        Screens.main();
        MyComplain screen = (MyComplain) Screens.me(Screens.login("13800000014", "123456"), R.id.button15);
        assertTrue(Screens.until(10, () -> Screens.row(screen.listView, text) != null));
        return screen;
    }

    @Test
    public void submitsAComplaintOfAChosenTypeWithAPhoto() throws Exception {
        MyComplain list = open("配送太慢");
        // `right` on the list opens the new complaint form. On the form, `right` submits.
        list.findViewById(R.id.right).performClick();
        CmtComplain complain = (CmtComplain) Screens.next(5);
        Screens.type(complain, R.id.editText1, "电话打不通");
        complain.findViewById(R.id.right).performClick();
        // Text alone is refused until a complaint type is chosen.
        assertEquals("请选择投诉类型", Screens.toast());

        complain.findViewById(R.id.layout_1).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.types);
        // The types arrive asynchronously, so the test waits for all three before choosing the one
        // at position 1.
        assertTrue(Screens.until(10, () -> types.getAdapter().getCount() == 3));
        types.performItemClick(null, 1, 1);
        complain.findViewById(R.id.imageView2).performClick();
        // Running the main looper lets the photo source dialog appear, so `getLatestDialog`
        // returns it and not the type dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Screens.pickPhoto(complain);
        // `path` is only filled once the picked photo has been handled. Submitting earlier would
        // send no photo.
        assertTrue(Screens.until(5, () -> complain.path.length() > 0));
        complain.findViewById(R.id.right).performClick();
        assertTrue(Screens.until(10, complain::isFinishing));
        assertEquals("投诉已提交", Screens.toast());

        // The list is shown again from its own intent so it loads fresh data, including the new
        // complaint.
        MyComplain again = (MyComplain) Screens.show(list.getIntent());
        assertTrue(Screens.until(10, () -> Screens.row(again.listView, "电话打不通") != null));
        View row = Screens.row(again.listView, "电话打不通");
        // A new complaint carries the "未回复" (no reply yet) status.
        assertTrue(Screens.texts(row).contains("未回复"));
        again.listView.performItemClick(row, again.listView.getPositionForView(row), 0);
        String page = Screens.page(((ComplainDetail) Screens.next(5)).findViewById(R.id.webview));
        // The detail page must show the chosen type, the typed text and an image tag for the
        // photo. The page text is the failure message.
        assertTrue(page, page.contains("配送服务") && page.contains("电话打不通") && page.contains("<img src="));
    }

    @Test
    public void cancelsOneFromItsPageAndDeletesAnotherFromTheList() throws Exception {
        MyComplain list = open("配送太慢");
        View row = Screens.row(list.listView, "配送太慢");
        list.listView.performItemClick(row, list.listView.getPositionForView(row), 0);
        ComplainDetail detail = (ComplainDetail) Screens.next(5);
        detail.findViewById(R.id.button2).performClick();
        // Accepts the confirmation the cancel button raises, using the helper shared with the
        // order tests.
        MyOrderTest.confirm();
        assertTrue(Screens.until(10, detail::isFinishing));
        // The page read after the screen finishes shows the complaint as cancelled.
        assertTrue(Screens.page(detail.findViewById(R.id.webview)).contains("已取消"));

        row = Screens.row(list.listView, "包装破损");
        // The long click listener is called directly with the row's real position. Then `layout_1`
        // in the dialog it opens deletes the complaint.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row, list.listView.getPositionForView(row), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_1).performClick();
        // Succeeds once the list has reloaded without the deleted row.
        assertTrue(Screens.until(10, () -> Screens.row(list.listView, "包装破损") == null));
    }
}
