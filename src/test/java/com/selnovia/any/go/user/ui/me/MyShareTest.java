/*
 * Checks that the clear-all action on the shares list empties it and shows the empty view.
 */
package com.selnovia.any.go.user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyShareTest {

    @Test
    public void clearingAllEmptiesTheShares() throws Exception {
        Me.tab();
        // `button14` on the "me" tab opens the shares. The wait makes sure there is something to
        // clear.
        Activity shares = Screens.me(Me.main, R.id.button14);
        Screens.until(5, () -> Screens.texts(shares.findViewById(R.id.listView)).contains("东北大米 5kg"));
        // `right2` enters edit mode, and `button3` there clears every share.
        shares.findViewById(R.id.right2).performClick();
        shares.findViewById(R.id.button3).performClick();
        Screens.until(5, () -> shares.findViewById(R.id.empty_layout).isShown());
        // The empty layout is shown only after the list reloads, and the toast confirms the
        // deletion.
        assertEquals("删除成功", Screens.toast());
        assertTrue(shares.findViewById(R.id.empty_layout).isShown());
    }
}
