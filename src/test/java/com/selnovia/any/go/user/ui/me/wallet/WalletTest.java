/*
 * Tests the wallet reached from the personal centre: the balance display, a recharge that neither
 * payment route completes, the balance history, a withdrawal later cancelled, and setting,
 * changing and resetting the pay password. wallet logs in and waits for the balance string, and
 * reopened opens a fresh Wallet to reread server state. type feeds keys one character at a time,
 * and keys presses pad buttons by resource name. row and confirmOnRecordPage read and act on
 * DepositNote. Balances are compared as strings after each flow to show what the server kept.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.web.DepositDetail;

import java.security.KeyPairGenerator;
import java.util.concurrent.ThreadPoolExecutor;

import org.cj.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** The user logged in, the wallet opened from the personal centre's wallet entry. */
    static Wallet wallet(String phone) throws Exception {
        Screens.main();
        Wallet wallet = (Wallet) Screens.me(Screens.login(phone, "123456"), R.id.button7);
        // The balance string stays empty until the server's reply is applied.
        Screens.until(10, () -> !wallet.balance.isEmpty());
        return wallet;
    }

    /** The wallet opened again, its balance and pay-password hash loaded. */
    static Wallet reopened(Activity from) throws Exception {
        Wallet wallet = (Wallet) Screens.show(new Intent(from, Wallet.class));
        Screens.until(10, () -> !wallet.balance.isEmpty());
        return wallet;
    }

    /** Keys typed one by one, each through the field's input filters. */
    static void type(EditText field, String keys) {
        // Appending one character at a time runs the field's input filters against the text before
        // each key, as typing would.
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    @Test
    public void showsTheBalance() throws Exception {
        Wallet wallet = wallet("13800000161");
        assertEquals("\uffe5500.00", ((TextView) wallet.findViewById(R.id.textView1)).getText().toString());

        // With a stale key the balance can't be read, and no made-up balance shows in its place.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // Storing a newly generated 1024-bit public key under rsaKey2 makes the stored key differ
        // from the one the balance was first read with.
        MyApplication.getInstance().putPreference("rsaKey2",
                Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
        ThreadPoolExecutor requests = (ThreadPoolExecutor) wallet.getApiClient().getThreadPool();
        // Counting completed requests before reopening lets the wait know the new balance request
        // has finished. The idle main looper then means its result has been applied, so the empty
        // label is the final state and not a load still pending.
        long done = requests.getCompletedTaskCount();
        Wallet again = (Wallet) Screens.show(new Intent(wallet, Wallet.class));
        assertTrue(Screens.until(10, () -> requests.getCompletedTaskCount() > done && shadowOf(Looper.getMainLooper()).isIdle()));
        assertEquals("", ((TextView) again.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void rechargeOrderIsNotPaidByTheStandIns() throws Exception {
        wallet("13800000161").findViewById(R.id.button1).performClick();
        Recharge recharge = (Recharge) Screens.next(5);
        EditText amount = recharge.amountInput;
        // The recharge button stays disabled while the amount is empty.
        assertEquals(false, recharge.findViewById(R.id.button1).isEnabled());
        type(amount, ".");
        // A lone point gets a 0 put before it, so '.' becomes '0.'.
        assertEquals("0.", amount.getText().toString());
        recharge.findViewById(R.id.button1).performClick();
        // A zero amount is refused, and the field is cleared for the next try.
        assertEquals("金额为0，请重新输入", Screens.toast());
        assertEquals("", amount.getText().toString());
        // "." again, the 0 put before it deleted: a lone point is no amount either
        type(amount, ".");
        amount.getText().delete(0, 1);
        assertEquals(".", amount.getText().toString());
        recharge.findViewById(R.id.button1).performClick();
        assertEquals("金额为0，请重新输入", Screens.toast());
        assertEquals("", amount.getText().toString());
        type(amount, "50.255");
        // The filter keeps two decimals, so the third digit, 5, is dropped.
        assertEquals("50.25", amount.getText().toString());
        amount.getText().insert(0, "1"); // the integer part still takes digits
        assertEquals("150.25", amount.getText().toString());
        recharge.findViewById(R.id.button1).performClick();
        RechargeOrder order = (RechargeOrder) Screens.next(10);
        assertEquals("\uffe5150.25", ((TextView) order.findViewById(R.id.textView1)).getText().toString());
        assertEquals(true, order.orderId.length() > 0);

        // The default payment route fails with a toast, and layout_2 is refused because its app is
        // not installed. No screen follows, and the reread balance is still 500.00.
        order.findViewById(R.id.button1).performClick();
        Screens.until(5, () -> "支付失败".equals(Screens.toast()));
        assertEquals("支付失败", Screens.toast());
        order.findViewById(R.id.layout_2).performClick();
        order.findViewById(R.id.button1).performClick();
        assertEquals("您还没有安装微信，无法使用微信支付", Screens.toast());
        assertNull(Screens.next(2));
        assertEquals("500.00", reopened(order).balance);
    }

    @Test
    public void balanceHistoryOpensARecordsPage() throws Exception {
        wallet("13800000161").findViewById(R.id.button4).performClick();
        BalanceNote note = (BalanceNote) Screens.next(5);
        // items fills asynchronously, so the rows are read only once it is non-empty.
        Screens.until(10, () -> !note.items.isEmpty());
        // getView is called directly with no recycled view, which builds each row without needing
        // the list laid out.
        assertEquals(" [提现] [2026-03-02 11:30] [-100.00] [余额：500.00]", Screens.texts(note.adapter.getView(0, null, note.listView)));
        assertEquals(" [充值] [2026-03-01 10:00] [+600.00] [余额：600.00]", Screens.texts(note.adapter.getView(1, null, note.listView)));
        // List position 1 opens the withdrawal shown at adapter row 0, and position 2 the recharge
        // at row 1, so item positions sit one ahead of adapter rows.
        note.listView.performItemClick(null, 1, 0);
        DepositDetail detail = (DepositDetail) Screens.next(5);
        WebView page = detail.findViewById(R.id.webview);
        assertEquals(true, shadowOf(page).getLastLoadedUrl().contains("yh_qianbao_exchange_txinfo_1_0.html?source=1&id=902&"));
        assertEquals(true, Screens.page(page).contains("ex_sum：100.00"));
        note.listView.performItemClick(null, 2, 0);
        assertEquals("yh_qianbao_exchange_info_1_0.html?id=901&", Screens.next(5).getIntent().getStringExtra("URL"));
    }

    @Test
    public void withdrawalIsListedThenCancelled() throws Exception {
        wallet("13800000163").findViewById(R.id.button2).performClick();
        Deposit deposit = (Deposit) Screens.next(5);
        assertEquals(false, deposit.findViewById(R.id.button1).isEnabled());
        type(deposit.amountInput, ".");
        // Deleting the 0 leaves a lone '.', which is refused as zero.
        deposit.amountInput.getText().delete(0, 1); // the 0 put before the point deleted
        deposit.findViewById(R.id.button1).performClick();
        assertEquals("金额为0，请重新输入", Screens.toast());
        type(deposit.amountInput, "20.01");
        // 20.01 with a 0 inserted at index 2 becomes 200.01, more than this withdrawal allows.
        deposit.amountInput.getText().insert(2, "0"); // the missed 0 put in before the point
        deposit.findViewById(R.id.button1).performClick();
        assertEquals("提现金额超出本次可提现金额，请重新输入", Screens.toast());
        type(deposit.amountInput, "50");
        deposit.findViewById(R.id.button1).performClick();
        // Confirming the dialog submits the request; button1 on the screen that follows opens
        // DepositNote.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        Screens.next(10).findViewById(R.id.button1).performClick();
        DepositNote note = (DepositNote) Screens.next(5);
        Screens.until(10, () -> !note.items.isEmpty());
        // Row 0 is the new 50.00 request, still pending, and row 1 the seeded 30.00 request that
        // the platform rejected.
        assertEquals(true, row(note, 0).endsWith(" [-50.00] [申请中]"));
        assertEquals(" [2026-03-04 09:00] [30.00] [平台驳回]", row(note, 1));

        // As in the balance history, position 1 is adapter row 0 and position 2 is row 1.
        // Cancelling the pending request and closing the rejected one give different toasts.
        assertEquals("已取消申请", confirmOnRecordPage(note, 1));
        assertEquals("已关闭申请", confirmOnRecordPage(note, 2));
        note.onRefresh();
        // After the refresh both requests read as closed, and the reread balance shows what the
        // server holds.
        Screens.until(10, () -> row(note, 1).endsWith(" [30.00] [提现关闭]"));
        assertEquals(true, row(note, 0).endsWith(" [50.00] [提现关闭]"));
        assertEquals(true, row(note, 1).endsWith(" [30.00] [提现关闭]"));
        assertEquals("200.00", reopened(note).balance);
    }

    /** The record's page opened from the list, its right button confirmed: the toast it shows. */
    static String confirmOnRecordPage(DepositNote note, int position) throws Exception {
        // The item click opens the record's page, and its right button asks for confirmation
        // before acting.
        note.listView.performItemClick(null, position, 0);
        Activity detail = Screens.next(5);
        detail.findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        Screens.until(10, detail::isFinishing);
        return Screens.toast();
    }

    static String row(DepositNote note, int row) {
        // The row view is built straight from the adapter with no recycled view.
        return Screens.texts(note.adapter.getView(row, null, note.listView));
    }

    @Test
    public void payPasswordIsSetAfterThePhoneCheckThenModifiedAndReset() throws Exception {
        Wallet wallet = wallet("13800000162");
        wallet.findViewById(R.id.button5).performClick();
        VertifyTel check = (VertifyTel) Screens.next(5);
        // The phone check shows the number masked.
        assertEquals("138****0162", ((TextView) check.findViewById(R.id.textView1)).getText().toString());
        // A wrong code is refused before setPassword fetches and enters the real one.
        check.codeInput.setText("1");
        check.findViewById(R.id.button2).performClick();
        assertEquals("验证码不正确", Screens.toast());
        assertEquals("支付密码设置成功", setPassword(check, "123456"));
        // The reopened wallet's phone field carries the stored pay-password hash. Each change is
        // checked against a different fixed hex string, which shows that the server kept it.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", (wallet = reopened(wallet)).phone);

        wallet.findViewById(R.id.button5).performClick();
        // button1 on the next screen leads to ModifyPayPwd; later, button2 on the same screen
        // leads to the phone check for a reset.
        Screens.next(5).findViewById(R.id.button1).performClick();
        ModifyPayPwd modify = (ModifyPayPwd) Screens.next(5);
        // The condition never holds, so this always waits the full two seconds.
        Screens.until(2, () -> false); // the stored hash arrives
        // The _3 pad takes the old password, and a wrong one is refused with a toast.
        keys(modify, "654321", "_3");
        modify.findViewById(R.id.button3).performClick();
        assertEquals("支付密码错误，请重新输入", Screens.toast());
        keys(modify, "123456", "_3");
        modify.findViewById(R.id.button3).performClick();
        // '<' presses delete, so 1,3,5,7,1, delete, 9,0 leaves six digits on the first
        // new-password pad. The wait for view_2 shows the screen has moved on to the repeat pad.
        keys(modify, "13571<90", ""); // a slip (a second 1) taken back with the delete key
        Screens.until(10, () -> modify.findViewById(R.id.view_2).getVisibility() == View.VISIBLE);
        keys(modify, "135790", "_2");
        modify.findViewById(R.id.button1).performClick();
        Screens.until(10, modify::isFinishing);
        assertEquals("修改成功", Screens.toast());
        assertEquals("d3786ec2413a8cd9413bfcb24be95a73", (wallet = reopened(wallet)).phone);

        wallet.findViewById(R.id.button5).performClick();
        Screens.next(5).findViewById(R.id.button2).performClick();
        assertEquals("支付密码设置成功", setPassword(Screens.next(5), "246800"));
        assertEquals("7ece8332be83bec1ee8a24849e3c00b6", reopened(wallet).phone);
    }

    /** On the phone check: the code sent by SMS entered, then the password typed twice on PayPwdSet. */
    static String setPassword(Activity screen, String password) throws Exception {
        VertifyTel check = (VertifyTel) screen;
        check.findViewById(R.id.button1).performClick();
        // The code field fills from the server's reply to the send request.
        Screens.until(10, () -> !check.code.isEmpty());
        check.codeInput.setText(check.code);
        check.findViewById(R.id.button2).performClick();
        PayPwdSet set = (PayPwdSet) Screens.next(5);
        keys(set, password, "");
        // After the first entry the repeat pad appears; the same digits typed on the _2 pad finish
        // the set.
        Screens.until(10, () -> set.findViewById(R.id.view_2).getVisibility() == View.VISIBLE);
        keys(set, password, "_2");
        set.findViewById(R.id.button1).performClick();
        Screens.until(10, set::isFinishing);
        return Screens.toast();
    }

    /** Digits ('<' the delete key) pressed on the pay-password keypad of the suffix ("", "_2", "_3"). */
    static void keys(Activity screen, String digits, String keypad) {
        // names[d - '0'] picks the id word for digit d, e.g. '7' gives seven. Any character other
        // than a digit or '<' falls outside the array.
        String[] names = {"zero", "one", "two", "three", "four", "five", "sex", "seven", "eight", "nine"};
        for (char digit : digits.toCharArray()) {
            String name = digit == '<' ? "del" : names[digit - '0'];
            // getIdentifier resolves the id by name at run time, e.g. pay_keyboard_seven_2 for '7'
            // on the _2 pad.
            screen.findViewById(screen.getResources().getIdentifier("pay_keyboard_" + name + keypad, "id",
                    screen.getPackageName())).performClick();
        }
    }
}
