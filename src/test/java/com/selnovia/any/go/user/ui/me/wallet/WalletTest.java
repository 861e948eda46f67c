package com.selnovia.any.go.user.ui.me.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** The user logged in, the wallet opened from the personal centre's wallet entry. */
    static Wallet wallet(String phone) throws Exception {
        Screens.main();
        Activity main = Screens.login(phone, "123456");
        main.findViewById(R.id.radio3).performClick();
        Screens.until(5, () -> main.findViewById(R.id.button7) != null);
        main.findViewById(R.id.button7).performClick();
        Wallet wallet = (Wallet) Screens.next(5);
        Screens.until(10, () -> !wallet.balance.isEmpty());
        return wallet;
    }

    /** Keys typed one by one, each through the field's input filters. */
    static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    @Test
    public void showsTheBalance() throws Exception {
        Wallet wallet = wallet("13800000161");
        assertEquals("\uffe5500.00", ((TextView) wallet.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void rechargeOrderIsNotPaidByTheStandIns() throws Exception {
        wallet("13800000161").findViewById(R.id.button1).performClick();
        Recharge recharge = (Recharge) Screens.next(5);
        EditText amount = recharge.amountInput;
        type(amount, ".");
        assertEquals("0.", amount.getText().toString());
        recharge.findViewById(R.id.button1).performClick();
        assertEquals("金额为0，请重新输入", Screens.toast());
        assertEquals("", amount.getText().toString());
        type(amount, "50.255");
        assertEquals("50.25", amount.getText().toString());
        recharge.findViewById(R.id.button1).performClick();
        RechargeOrder order = (RechargeOrder) Screens.next(10);
        assertEquals("\uffe550.25", ((TextView) order.findViewById(R.id.textView1)).getText().toString());
        assertEquals(true, order.orderId.length() > 0);

        order.findViewById(R.id.button1).performClick();
        Screens.until(5, () -> "支付失败".equals(Screens.toast()));
        assertEquals("支付失败", Screens.toast());
        order.findViewById(R.id.layout_2).performClick();
        order.findViewById(R.id.button1).performClick();
        assertEquals("您还没有安装微信，无法使用微信支付", Screens.toast());
        assertNull(Screens.next(2));
        Wallet again = (Wallet) Screens.show(new Intent(order, Wallet.class));
        Screens.until(10, () -> !again.balance.isEmpty());
        assertEquals("500.00", again.balance);
    }
}
