/*
 * Runs a three-step screen for changing the wallet payment password, each step in its own layout:
 * old password (view_3), new password (view_1) and confirmation (view_2). Each layout has its own
 * ten-digit keypad with a delete key and its own six boxes. onClick routes each key to a handler
 * that updates that step's digit list, and the matching refresh method then redraws the masked
 * boxes. At start a BalanceRequest fetches a stored password digest; the old digits must MD5-match
 * it before the new step is shown. A matching new and confirm entry is sent in a
 * ModifyWalletPasswordRequest, and its successful response closes the screen.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.api.wallet.BalanceRequest;
import com.selnovia.any.go.user.net.api.wallet.ModifyWalletPasswordRequest;
import com.selnovia.any.go.user.request.response.account.BalanceParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.view.ConfirmDialog;

import org.cj.util.digest.MD5Util;
import org.cj.net.request.BaseRequest;

import java.util.ArrayList;

/**
 * Listens for clicks on all 33 keypad keys and both action buttons itself, so onClick tells them
 * apart only by view id.
 */
public class ModifyPayPwd extends Base implements View.OnClickListener {

    /**
     * Six masked boxes for the new password, filled left to right by refreshNewPwdBoxes as digits
     * are added.
     */
    TextView newPwdBox1, newPwdBox2, newPwdBox3, newPwdBox4, newPwdBox5, newPwdBox6;
    /**
     * Boxes for the confirmation step; refreshConfirmPwdBoxes redraws them and also enables or
     * disables confirmButton.
     */
    TextView confirmPwdBox1, confirmPwdBox2, confirmPwdBox3, confirmPwdBox4, confirmPwdBox5, confirmPwdBox6;
    /**
     * Boxes for the old-password step; refreshOldPwdBoxes redraws them and also enables or
     * disables verifyOldButton.
     */
    TextView oldPwdBox1, oldPwdBox2, oldPwdBox3, oldPwdBox4, oldPwdBox5, oldPwdBox6;
    RelativeLayout newPwdLayout;
    RelativeLayout confirmPwdLayout;
    RelativeLayout oldPwdLayout;
    Button confirmButton;
    Button verifyOldButton;
    /**
     * Digits entered so far for each step, one string per key. The handlers keep each list at 0 to
     * 6 entries, and the refresh methods depend on that range.
     */
    private ArrayList<String> newPwdList = new ArrayList<String>();
    private ArrayList<String> confirmPwdList = new ArrayList<String>();
    private ArrayList<String> oldPwdList = new ArrayList<String>();
    /**
     * Shown in a box for each entered digit, so the digits themselves never appear on screen.
     */
    private static final String MASK_CHAR = "●";
    /**
     * Digest from the balance response that verifyOldPwd compares against. Until that response is
     * handled it keeps its initial empty value.
     */
    private String storedPayPwdHash = "";
    /**
     * Set only by checkConfirmMatch on a match, to the joined digits (e.g. "123456"), and read by
     * the button1 branch right after.
     */
    private String newPwd = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        // The views must be bound before anything calls the refresh methods or stepBack, since
        // those use the fields without null checks.
        super.initView(savedInstanceState);
        setTitle(R.string.bt_reset_pay_pwd);
        initBackButton();
        bindViews();

        // Starts fetching the stored digest as soon as the screen opens; onResponse stores it in
        // storedPayPwdHash.
        executeRequestWithMessageRes(new BalanceRequest(), -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_modifypwd;
    }

    @Override
    protected void onBack() {
        // The title-bar back and the system back (onBackPressed) both go through stepBack, so they
        // behave the same.
        stepBack();
    }

    /**
     * Undoes one step based on which layout is visible. The three checks are separate ifs, and
     * finish() does not return from this method, so every check is still evaluated in order.
     */
    public void stepBack() {
        // On the first step there is nothing to undo, so back leaves the screen.
        if (oldPwdLayout.getVisibility() == View.VISIBLE) {
            finish();
        }
        // On the new-password step, back asks for confirmation in a dialog instead of acting at
        // once. What happens next is handled by ModifyPayPwdCallback.
        if (newPwdLayout.getVisibility() == View.VISIBLE) {
            new ConfirmDialog(this, R.string.HINT_GIVEUP_MODIFY_PAYPWD, new ModifyPayPwdCallback(this), true).show();

        }
        // From confirmation, back returns to the new-password step and throws away both entries,
        // so the new password must be typed again from scratch.
        if (confirmPwdLayout.getVisibility() == View.VISIBLE) {
            newPwdLayout.setVisibility(View.VISIBLE);
            confirmPwdLayout.setVisibility(View.GONE);
            oldPwdLayout.setVisibility(View.GONE);
            newPwdList.clear();
            confirmPwdList.clear();
            // With both lists empty these calls blank all twelve boxes, and refreshConfirmPwdBoxes
            // also disables confirmButton.
            refreshNewPwdBoxes();
            refreshConfirmPwdBoxes();
        }
    }

    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        // Dispatches on the request's type, so each request class has exactly one branch here.
        super.onResponse(request, result);
        if (request instanceof BalanceRequest) {
            BalanceParser parser = new BalanceParser();
            parser.parse(result);
            // Keeps the digest for later checks. Nothing else is done with the balance result
            // here.
            storedPayPwdHash = parser.getPaymentPassword();
        } else if (request instanceof ModifyWalletPasswordRequest) {
            // The result is parsed before the success toast and finish(). If parse throws, the
            // exception leaves this method before either of those runs.
            new ElementParser().parse(result);
            showToast(true, "修改成功");
            finish();
        }
    }

    /**
     * Applies one key to the new-password entry. Adds past six digits and deletes on an empty list
     * are ignored, so the list stays within 0 to 6.
     */
    private void handleNewPwdKey(KeyboardKey key) {
        if (key.getAction() == KeyboardKey.KeyAction.add) {
            // The cap keeps refreshNewPwdBoxes in its six handled sizes and means the sixth digit
            // is added only once.
            if (newPwdList.size() < 6) {
                newPwdList.add(key.getValue());
                refreshNewPwdBoxes();
            }
        } else if (key.getAction() == KeyboardKey.KeyAction.delete) {
            // Removes the last digit, like a backspace; e.g. ["1","2","3"] becomes ["1","2"] and
            // box 3 is cleared.
            if (newPwdList.size() > 0) {
                newPwdList.remove(newPwdList.size() - 1);
                refreshNewPwdBoxes();
            }
        }
    }

    /**
     * Same add/delete rules as handleNewPwdKey, applied to the old-password list and its boxes.
     */
    private void handleOldPwdKey(KeyboardKey key) {
        if (key.getAction() == KeyboardKey.KeyAction.add) {
            if (oldPwdList.size() < 6) {
                oldPwdList.add(key.getValue());
                refreshOldPwdBoxes();
            }
        } else if (key.getAction() == KeyboardKey.KeyAction.delete) {
            if (oldPwdList.size() > 0) {
                oldPwdList.remove(oldPwdList.size() - 1);
                refreshOldPwdBoxes();
            }
        }
    }

    /**
     * Same add/delete rules, applied to the confirmation list. Its refresh also toggles
     * confirmButton.
     */
    private void handleConfirmPwdKey(KeyboardKey key) {
        if (key.getAction() == KeyboardKey.KeyAction.add) {
            if (confirmPwdList.size() < 6) {
                confirmPwdList.add(key.getValue());
                refreshConfirmPwdBoxes();
            }
        } else if (key.getAction() == KeyboardKey.KeyAction.delete) {
            if (confirmPwdList.size() > 0) {
                confirmPwdList.remove(confirmPwdList.size() - 1);
                refreshConfirmPwdBoxes();
            }
        }
    }

    /**
     * Masks as many boxes as there are digits, left to right; e.g. size 3 shows boxes 1-3 masked
     * and 4-6 blank. Any size outside 0 to 6 would match no branch and leave the boxes unchanged.
     */
    private void refreshNewPwdBoxes() {
        if (newPwdList.size() == 0) {
            newPwdBox1.setText("");
            newPwdBox2.setText("");
            newPwdBox3.setText("");
            newPwdBox4.setText("");
            newPwdBox5.setText("");
            newPwdBox6.setText("");
        } else if (newPwdList.size() == 1) {
            newPwdBox1.setText(MASK_CHAR);
            newPwdBox2.setText("");
            newPwdBox3.setText("");
            newPwdBox4.setText("");
            newPwdBox5.setText("");
            newPwdBox6.setText("");
        } else if (newPwdList.size() == 2) {
            newPwdBox1.setText(MASK_CHAR);
            newPwdBox2.setText(MASK_CHAR);
            newPwdBox3.setText("");
            newPwdBox4.setText("");
            newPwdBox5.setText("");
            newPwdBox6.setText("");
        } else if (newPwdList.size() == 3) {
            newPwdBox1.setText(MASK_CHAR);
            newPwdBox2.setText(MASK_CHAR);
            newPwdBox3.setText(MASK_CHAR);
            newPwdBox4.setText("");
            newPwdBox5.setText("");
            newPwdBox6.setText("");
        } else if (newPwdList.size() == 4) {
            newPwdBox1.setText(MASK_CHAR);
            newPwdBox2.setText(MASK_CHAR);
            newPwdBox3.setText(MASK_CHAR);
            newPwdBox4.setText(MASK_CHAR);
            newPwdBox5.setText("");
            newPwdBox6.setText("");
        } else if (newPwdList.size() == 5) {
            newPwdBox1.setText(MASK_CHAR);
            newPwdBox2.setText(MASK_CHAR);
            newPwdBox3.setText(MASK_CHAR);
            newPwdBox4.setText(MASK_CHAR);
            newPwdBox5.setText(MASK_CHAR);
            newPwdBox6.setText("");
        } else if (newPwdList.size() == 6) {
            newPwdBox1.setText(MASK_CHAR);
            newPwdBox2.setText(MASK_CHAR);
            newPwdBox3.setText(MASK_CHAR);
            newPwdBox4.setText(MASK_CHAR);
            newPwdBox5.setText(MASK_CHAR);
            newPwdBox6.setText(MASK_CHAR);
            // Only adding the sixth digit reaches this branch (delete from six leaves five, and
            // clearing gives zero), so each completed entry posts one new message after a 300 ms
            // delay.
            new ModifyPayPwdHandler(this).sendEmptyMessageDelayed(0,
                    300L);
        }
    }

    /**
     * Same masking as refreshNewPwdBoxes for the confirmation boxes. Unlike it, this posts no
     * message when full; submission waits for the button instead.
     */
    private void refreshConfirmPwdBoxes() {
        if (confirmPwdList.size() == 0) {
            confirmPwdBox1.setText("");
            confirmPwdBox2.setText("");
            confirmPwdBox3.setText("");
            confirmPwdBox4.setText("");
            confirmPwdBox5.setText("");
            confirmPwdBox6.setText("");
        } else if (confirmPwdList.size() == 1) {
            confirmPwdBox1.setText(MASK_CHAR);
            confirmPwdBox2.setText("");
            confirmPwdBox3.setText("");
            confirmPwdBox4.setText("");
            confirmPwdBox5.setText("");
            confirmPwdBox6.setText("");
        } else if (confirmPwdList.size() == 2) {
            confirmPwdBox1.setText(MASK_CHAR);
            confirmPwdBox2.setText(MASK_CHAR);
            confirmPwdBox3.setText("");
            confirmPwdBox4.setText("");
            confirmPwdBox5.setText("");
            confirmPwdBox6.setText("");
        } else if (confirmPwdList.size() == 3) {
            confirmPwdBox1.setText(MASK_CHAR);
            confirmPwdBox2.setText(MASK_CHAR);
            confirmPwdBox3.setText(MASK_CHAR);
            confirmPwdBox4.setText("");
            confirmPwdBox5.setText("");
            confirmPwdBox6.setText("");
        } else if (confirmPwdList.size() == 4) {
            confirmPwdBox1.setText(MASK_CHAR);
            confirmPwdBox2.setText(MASK_CHAR);
            confirmPwdBox3.setText(MASK_CHAR);
            confirmPwdBox4.setText(MASK_CHAR);
            confirmPwdBox5.setText("");
            confirmPwdBox6.setText("");
        } else if (confirmPwdList.size() == 5) {
            confirmPwdBox1.setText(MASK_CHAR);
            confirmPwdBox2.setText(MASK_CHAR);
            confirmPwdBox3.setText(MASK_CHAR);
            confirmPwdBox4.setText(MASK_CHAR);
            confirmPwdBox5.setText(MASK_CHAR);
            confirmPwdBox6.setText("");
        } else if (confirmPwdList.size() == 6) {
            confirmPwdBox1.setText(MASK_CHAR);
            confirmPwdBox2.setText(MASK_CHAR);
            confirmPwdBox3.setText(MASK_CHAR);
            confirmPwdBox4.setText(MASK_CHAR);
            confirmPwdBox5.setText(MASK_CHAR);
            confirmPwdBox6.setText(MASK_CHAR);
        }
        // The button turns white and is enabled only when all six digits are in; e.g. at five
        // digits it is alpha_white and disabled, so checkConfirmMatch always sees a full
        // confirmation list.
        confirmButton.setTextColor((confirmPwdList.size() == 6) ? getResources().getColor(R.color.white) : getResources()
                .getColor(R.color.alpha_white));
        confirmButton.setEnabled(confirmPwdList.size() == 6);
    }

    /**
     * Same masking for the old-password boxes, followed by the verify button state.
     */
    private void refreshOldPwdBoxes() {
        if (oldPwdList.size() == 0) {
            oldPwdBox1.setText("");
            oldPwdBox2.setText("");
            oldPwdBox3.setText("");
            oldPwdBox4.setText("");
            oldPwdBox5.setText("");
            oldPwdBox6.setText("");
        } else if (oldPwdList.size() == 1) {
            oldPwdBox1.setText(MASK_CHAR);
            oldPwdBox2.setText("");
            oldPwdBox3.setText("");
            oldPwdBox4.setText("");
            oldPwdBox5.setText("");
            oldPwdBox6.setText("");
        } else if (oldPwdList.size() == 2) {
            oldPwdBox1.setText(MASK_CHAR);
            oldPwdBox2.setText(MASK_CHAR);
            oldPwdBox3.setText("");
            oldPwdBox4.setText("");
            oldPwdBox5.setText("");
            oldPwdBox6.setText("");
        } else if (oldPwdList.size() == 3) {
            oldPwdBox1.setText(MASK_CHAR);
            oldPwdBox2.setText(MASK_CHAR);
            oldPwdBox3.setText(MASK_CHAR);
            oldPwdBox4.setText("");
            oldPwdBox5.setText("");
            oldPwdBox6.setText("");
        } else if (oldPwdList.size() == 4) {
            oldPwdBox1.setText(MASK_CHAR);
            oldPwdBox2.setText(MASK_CHAR);
            oldPwdBox3.setText(MASK_CHAR);
            oldPwdBox4.setText(MASK_CHAR);
            oldPwdBox5.setText("");
            oldPwdBox6.setText("");
        } else if (oldPwdList.size() == 5) {
            oldPwdBox1.setText(MASK_CHAR);
            oldPwdBox2.setText(MASK_CHAR);
            oldPwdBox3.setText(MASK_CHAR);
            oldPwdBox4.setText(MASK_CHAR);
            oldPwdBox5.setText(MASK_CHAR);
            oldPwdBox6.setText("");
        } else if (oldPwdList.size() == 6) {
            oldPwdBox1.setText(MASK_CHAR);
            oldPwdBox2.setText(MASK_CHAR);
            oldPwdBox3.setText(MASK_CHAR);
            oldPwdBox4.setText(MASK_CHAR);
            oldPwdBox5.setText(MASK_CHAR);
            oldPwdBox6.setText(MASK_CHAR);
        }
        // Verification is possible only with six old digits, so verifyOldPwd always hashes a full
        // six-digit entry.
        verifyOldButton.setTextColor((oldPwdList.size() == 6) ? getResources().getColor(R.color.white) : getResources()
                .getColor(R.color.alpha_white));
        verifyOldButton.setEnabled(oldPwdList.size() == 6);
    }

    /**
     * Finds the three step layouts, both buttons, all 33 keys and the 18 boxes, and registers this
     * activity as the click listener. Ids without a suffix belong to the new step, _2 to
     * confirmation and _3 to the old step.
     */
    public void bindViews() {
        newPwdLayout = (RelativeLayout) findViewById(R.id.view_1);
        confirmPwdLayout = (RelativeLayout) findViewById(R.id.view_2);
        oldPwdLayout = (RelativeLayout) findViewById(R.id.view_3);
        confirmButton = (Button) findViewById(R.id.button1);// 确认修改
        verifyOldButton = (Button) findViewById(R.id.button3);// 验证原密码

        /*
         * new password
         */
        findViewById(R.id.pay_keyboard_del).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_zero).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_one).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_two).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_three).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_four).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_five).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_sex).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_seven).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_eight).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_nine).setOnClickListener(this);
        newPwdBox1 = (TextView) findViewById(R.id.pay_box1);
        newPwdBox2 = (TextView) findViewById(R.id.pay_box2);
        newPwdBox3 = (TextView) findViewById(R.id.pay_box3);
        newPwdBox4 = (TextView) findViewById(R.id.pay_box4);
        newPwdBox5 = (TextView) findViewById(R.id.pay_box5);
        newPwdBox6 = (TextView) findViewById(R.id.pay_box6);
        /*
         * confirm password
         */
        findViewById(R.id.pay_keyboard_del_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_zero_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_one_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_two_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_three_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_four_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_five_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_sex_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_seven_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_eight_2).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_nine_2).setOnClickListener(this);
        confirmPwdBox1 = (TextView) findViewById(R.id.pay_box1_2);
        confirmPwdBox2 = (TextView) findViewById(R.id.pay_box2_2);
        confirmPwdBox3 = (TextView) findViewById(R.id.pay_box3_2);
        confirmPwdBox4 = (TextView) findViewById(R.id.pay_box4_2);
        confirmPwdBox5 = (TextView) findViewById(R.id.pay_box5_2);
        confirmPwdBox6 = (TextView) findViewById(R.id.pay_box6_2);
        /*
         * old password
         */
        findViewById(R.id.pay_keyboard_del_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_zero_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_one_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_two_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_three_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_four_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_five_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_sex_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_seven_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_eight_3).setOnClickListener(this);
        findViewById(R.id.pay_keyboard_nine_3).setOnClickListener(this);
        oldPwdBox1 = (TextView) findViewById(R.id.pay_box1_3);
        oldPwdBox2 = (TextView) findViewById(R.id.pay_box2_3);
        oldPwdBox3 = (TextView) findViewById(R.id.pay_box3_3);
        oldPwdBox4 = (TextView) findViewById(R.id.pay_box4_3);
        oldPwdBox5 = (TextView) findViewById(R.id.pay_box5_3);
        oldPwdBox6 = (TextView) findViewById(R.id.pay_box6_3);

        // Without these two registrations the button1 and button3 branches in onClick would never
        // run.
        confirmButton.setOnClickListener(this);
        verifyOldButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each keypad id maps to a fixed KeyboardKey constant and to the handler for its own step,
        // so the three pads never share a digit list.
        switch (v.getId()) {
            /*
			 * set paypwd
			 */
            case R.id.pay_keyboard_one:
                handleNewPwdKey(KeyboardKey.one);
                break;
            case R.id.pay_keyboard_two:
                handleNewPwdKey(KeyboardKey.two);
                break;
            case R.id.pay_keyboard_three:
                handleNewPwdKey(KeyboardKey.three);
                break;
            case R.id.pay_keyboard_four:
                handleNewPwdKey(KeyboardKey.four);
                break;
            case R.id.pay_keyboard_five:
                handleNewPwdKey(KeyboardKey.five);
                break;
            case R.id.pay_keyboard_sex:
                handleNewPwdKey(KeyboardKey.sex);
                break;
            case R.id.pay_keyboard_seven:
                handleNewPwdKey(KeyboardKey.seven);
                break;
            case R.id.pay_keyboard_eight:
                handleNewPwdKey(KeyboardKey.eight);
                break;
            case R.id.pay_keyboard_nine:
                handleNewPwdKey(KeyboardKey.nine);
                break;
            case R.id.pay_keyboard_zero:
                handleNewPwdKey(KeyboardKey.zero);
                break;
            case R.id.pay_keyboard_del:
                handleNewPwdKey(KeyboardKey.del);
                break;

            /*
			 * old paypwd
			 */
            case R.id.pay_keyboard_one_3:
                handleOldPwdKey(KeyboardKey.one);
                break;
            case R.id.pay_keyboard_two_3:
                handleOldPwdKey(KeyboardKey.two);
                break;
            case R.id.pay_keyboard_three_3:
                handleOldPwdKey(KeyboardKey.three);
                break;
            case R.id.pay_keyboard_four_3:
                handleOldPwdKey(KeyboardKey.four);
                break;
            case R.id.pay_keyboard_five_3:
                handleOldPwdKey(KeyboardKey.five);
                break;
            case R.id.pay_keyboard_sex_3:
                handleOldPwdKey(KeyboardKey.sex);
                break;
            case R.id.pay_keyboard_seven_3:
                handleOldPwdKey(KeyboardKey.seven);
                break;
            case R.id.pay_keyboard_eight_3:
                handleOldPwdKey(KeyboardKey.eight);
                break;
            case R.id.pay_keyboard_nine_3:
                handleOldPwdKey(KeyboardKey.nine);
                break;
            case R.id.pay_keyboard_zero_3:
                handleOldPwdKey(KeyboardKey.zero);
                break;
            case R.id.pay_keyboard_del_3:
                handleOldPwdKey(KeyboardKey.del);
                break;

            /*
			 * confirm paypwd
			 */
            case R.id.pay_keyboard_one_2:
                handleConfirmPwdKey(KeyboardKey.one);
                break;
            case R.id.pay_keyboard_two_2:
                handleConfirmPwdKey(KeyboardKey.two);
                break;
            case R.id.pay_keyboard_three_2:
                handleConfirmPwdKey(KeyboardKey.three);
                break;
            case R.id.pay_keyboard_four_2:
                handleConfirmPwdKey(KeyboardKey.four);
                break;
            case R.id.pay_keyboard_five_2:
                handleConfirmPwdKey(KeyboardKey.five);
                break;
            case R.id.pay_keyboard_sex_2:
                handleConfirmPwdKey(KeyboardKey.sex);
                break;
            case R.id.pay_keyboard_seven_2:
                handleConfirmPwdKey(KeyboardKey.seven);
                break;
            case R.id.pay_keyboard_eight_2:
                handleConfirmPwdKey(KeyboardKey.eight);
                break;
            case R.id.pay_keyboard_nine_2:
                handleConfirmPwdKey(KeyboardKey.nine);
                break;
            case R.id.pay_keyboard_zero_2:
                handleConfirmPwdKey(KeyboardKey.zero);
                break;
            case R.id.pay_keyboard_del_2:
                handleConfirmPwdKey(KeyboardKey.del);
                break;

            /*
			 * button
			 */
            case R.id.button1:
                // Submits only when the two entries match. On a mismatch checkConfirmMatch has
                // already reset both entries and gone back to the new-password step.
                if (checkConfirmMatch()) {
                    // The old digits are joined (e.g. ["1","2","3","4","5","6"] gives "123456")
                    // and passed through MD5Util.format. newPwd is passed as the joined digits
                    // that checkConfirmMatch stored.
                    executeRequest(new ModifyWalletPasswordRequest(MD5Util.format(TextUtils.join("", oldPwdList)), newPwd));
                }
                break;
            case R.id.button3:
                MyApplication.getInstance().getLogger().log("button3");
                // Moves to the new-password step only if the old entry matches the stored digest.
                // On failure the user stays on the old-password step with an empty entry.
                if (verifyOldPwd()) {
                    newPwdLayout.setVisibility(View.VISIBLE);
                    confirmPwdLayout.setVisibility(View.GONE);
                    oldPwdLayout.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds both entries as strings and compares them; e.g. "123456" against "123465" fails. On
     * success it stores the new password in newPwd for the caller.
     */
    public boolean checkConfirmMatch() {
        String str1 = "", str2 = "";
        for (int i = 0; i < newPwdList.size(); i++) {
            str1 += newPwdList.get(i);
        }
        for (int i = 0; i < confirmPwdList.size(); i++) {
            str2 += confirmPwdList.get(i);
        }
        // On a mismatch both lists are emptied and the user goes back to the new-password step.
        // The boxes are blanked and confirmButton is disabled through the refresh calls.
        if (!str1.equals(str2)) {
            showToast("两次支付密码不一致");
            newPwdList.clear();
            confirmPwdList.clear();
            refreshNewPwdBoxes();
            refreshConfirmPwdBoxes();
            newPwdLayout.setVisibility(View.VISIBLE);
            confirmPwdLayout.setVisibility(View.GONE);
            return false;
        }
        // newPwd changes only here, so it always holds the last entry that matched its
        // confirmation.
        newPwd = str1;
        return true;
    }

    /**
     * Joins the old digits, hashes them with MD5Util.format and compares the result with the
     * digest from the balance response.
     */
    public boolean verifyOldPwd() {
        String str = "";
        for (int i = 0; i < oldPwdList.size(); i++) {
            str += oldPwdList.get(i);
        }
        // The comparison uses String.equals, so the case and format MD5Util.format produces must
        // match the server's value exactly.
        if (!MD5Util.format(str).equals(storedPayPwdHash)) {
            showToast("支付密码错误，请重新输入");
            // A wrong entry is cleared so the user retypes all six digits. The refresh disables
            // verifyOldButton again.
            oldPwdList.clear();
            refreshOldPwdBoxes();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The system back is sent through the same step logic, so it never closes the screen
        // directly from the later steps.
        stepBack();
    }
}
