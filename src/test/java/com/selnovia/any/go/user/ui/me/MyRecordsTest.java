/*
 * Tests the browsing history list. It shows current prices, refuses to delete with nothing
 * selected, deletes a selected row, and puts a goods whose detail was just viewed at the top when
 * reopened.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    @Test
    public void selectedRecordIsDeletedAndAViewedGoodsComesFirst() throws Exception {
        Me.tab();
        // `button13` on the "me" tab opens the history.
        Activity records = Screens.me(Me.main, R.id.button13);
        ListView list = records.findViewById(R.id.listView);
        Screens.until(5, () -> Screens.texts(list).contains("花生油 5L"));
        // its current price, not the original 89.00
        assertTrue(Screens.texts(Screens.row(list, "花生油 5L")).contains("[￥79.00]"));
        records.findViewById(R.id.button2).performClick();
        // Delete is refused while nothing is selected.
        assertEquals("请选择商品", Screens.toast());

        // `right2` enters selection mode. The row at position 1 is the one holding "花生油 5L", as
        // the checks below confirm.
        records.findViewById(R.id.right2).performClick();
        list.performItemClick(list.getChildAt(1), 1, 0);
        records.findViewById(R.id.button2).performClick();
        Screens.until(5, () -> !Screens.texts(list).contains("花生油 5L"));
        assertEquals("删除成功", Screens.toast());
        assertTrue(Screens.texts(list).contains("东北大米 10kg"));
        assertFalse(Screens.texts(list).contains("花生油 5L"));

        // `button1` is tapped before a row is opened again.
        records.findViewById(R.id.button1).performClick();
        View last = Screens.row(list, "红富士苹果 2.5kg");
        list.performItemClick(last, list.getPositionForView(last), 0);
        Activity detail = Screens.next(5);
        // The detail page showing the price means it has loaded, so the view has been recorded.
        Screens.until(10, () -> Screens.texts(detail.getWindow().getDecorView()).contains("￥25.00"));
        ListView again = Screens.me(Me.main, R.id.button13).findViewById(R.id.listView);
        Screens.until(5, () -> Screens.texts(again).contains("东北大米 10kg"));
        // The reopened list has the viewed goods first, then the rest. Each text appears in
        // brackets after a space.
        assertEquals(" [红富士苹果 2.5kg] [￥25.00] [东北大米 10kg] [￥72.00]", Screens.texts(again));
    }
}
