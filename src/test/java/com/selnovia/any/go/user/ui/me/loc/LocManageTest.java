/*
 * Tests the address book screens. Starting from one address, the test adds a second through
 * `LocAdd` and makes it the default. It then edits that address through `LocEdit` and deletes the
 * other, checking each form's refusals along the way. `pickRegion` drives the region dialog one
 * level per click. `reloaded` refreshes the list and waits for a row, and `row` reduces a row to
 * its name, phone and address.
 */
package com.selnovia.any.go.user.ui.me.loc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.view.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocManageTest {

    @Test
    public void addressesAreAddedMadeDefaultEditedAndDeleted() throws Exception {
        Screens.main();
        LocManage manage = (LocManage) Screens.me(Screens.login("13800000161", "123456"), R.id.button18);
        // This account starts with exactly one address.
        Screens.until(10, () -> manage.addresses.size() == 1);
        assertEquals(" [王芳] [13900000161] [浙江省杭州市西湖区文三路1号]", row(manage, 0));

        manage.findViewById(R.id.layout_2).performClick();
        LocAdd add = (LocAdd) Screens.next(5);
        add.findViewById(R.id.rect).performClick();
        assertEquals("请输入收货人姓名", Screens.toast());
        add.nameEdit.setText("李雷");
        add.phoneEdit.setText("13900000162");
        add.findViewById(R.id.rect).performClick();
        // The name and phone now pass, so the refusal moves on to the missing region.
        assertEquals("请选择所在地区", Screens.toast());
        add.addressEdit.setText("中山路2号");
        // Province 0, city 1 and county 1 produce the region in the expected row below.
        pickRegion(add, 0, 1, 1);
        add.findViewById(R.id.rect).performClick();
        Screens.until(10, add::isFinishing);
        String added = " [李雷] [13900000162] [浙江省宁波市鄞州区中山路2号]";
        // The new address is the second row after reloading.
        assertEquals(added, reloaded(manage, 1, added));

        // Making the second row the default moves it to the front. `getIdCard` holds the first
        // row's name.
        manage.adapter.getView(1, null, manage.listView).findViewById(R.id.checkBox1).performClick();
        Screens.until(10, () -> manage.addresses.get(0).getIdCard().equals("李雷"));
        assertEquals("设置成功", Screens.toast());

        manage.adapter.getView(0, null, manage.listView).findViewById(R.id.button2).performClick();
        LocEdit edit = (LocEdit) Screens.next(5);
        // The edit form starts with the address's saved region on its region button.
        assertEquals("浙江省宁波市鄞州区", ((Button) edit.findViewById(R.id.button1)).getText().toString());
        edit.addressEdit.setText("");
        edit.findViewById(R.id.rect).performClick();
        assertEquals("请输入详细地址", Screens.toast());
        edit.addressEdit.setText("南京路3号");
        // Province 1, city 0 and county 0 give the new region shown below.
        pickRegion(edit, 1, 0, 0);
        edit.findViewById(R.id.rect).performClick();
        Screens.until(10, edit::isFinishing);
        String edited = " [李雷] [13900000162] [上海市上海市黄浦区南京路3号]";
        assertEquals(edited, reloaded(manage, 0, edited));

        // `button1` on the other row deletes it once the confirmation dialog's sure button is
        // tapped.
        manage.adapter.getView(1, null, manage.listView).findViewById(R.id.button1).performClick();
        Screens.until(5, () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        Screens.until(10, () -> manage.addresses.size() == 1);
        // Only the edited address remains.
        assertEquals(edited, row(manage, 0));
    }

    /** The region picker opened from the form's region button, the nth province, city and county chosen. */
    static void pickRegion(Activity form, int... choice) {
        form.findViewById(R.id.button1).performClick();
        // The region list is the first child of the dialog's content. Every click goes to that
        // same list, so each level must replace the items before the next click.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int position : choice) {
            list.performItemClick(null, position, 0);
        }
    }

    /** The list loaded again as a pull does; the row's texts once it shows the expected ones. */
    static String reloaded(LocManage manage, int row, String expected) throws Exception {
        // `onRefresh` is called directly to reload the list, as a pull would.
        manage.onRefresh();
        // The row index is checked first so `row` is never asked for a row the adapter does not
        // have yet.
        Screens.until(10, () -> manage.addresses.size() > row && row(manage, row).equals(expected));
        return row(manage, row);
    }

    static String row(LocManage manage, int row) {
        // The default, edit and delete labels are removed, so rows compare by name, phone and
        // address alone.
        return Screens.texts(manage.adapter.getView(row, null, manage.listView)).replace(" [默认地址] [编辑] [删除]", "");
    }
}
