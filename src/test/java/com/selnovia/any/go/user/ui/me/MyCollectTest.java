/*
 * Checks that removing a favourite by long press on the favourites list takes that row out and
 * leaves the others.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {

    @Test
    public void removedFavouriteLeavesTheList() throws Exception {
        Me.tab();
        // `button12` on the "me" tab opens the favourites.
        Activity collect = Screens.me(Me.main, R.id.button12);
        ListView list = collect.findViewById(R.id.listView);
        Screens.until(5, () -> Screens.texts(list).contains("花生油 5L"));
        // The child index stands in for the adapter position below, which holds only while the
        // list starts at its first item.
        int row = list.indexOfChild(Screens.row(list, "花生油 5L"));
        // its current price, not the original 89.00
        assertTrue(Screens.texts(list.getChildAt(row)).contains("[￥79.00]"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.layout_1).performClick();
        // The test waits for the toast first and then for the reload, because the row only goes
        // once the list is refreshed.
        Screens.until(5, () -> "已取消收藏".equals(Screens.toast()));
        Screens.until(5, () -> !Screens.texts(list).contains("花生油 5L"));
        assertEquals("已取消收藏", Screens.toast());
        assertFalse(Screens.texts(list).contains("花生油 5L"));
        // Only the removed goods leaves the list. Another favourite is still listed.
        assertTrue(Screens.texts(list).contains("红富士苹果 2.5kg"));
    }
}
