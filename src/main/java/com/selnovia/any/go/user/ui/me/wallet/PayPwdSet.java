/*
 * Collects a six-digit payment password twice on an on-screen keypad, once in firstLayout and once
 * in confirmLayout, and sends it as a ResetWalletPasswordRequest along with the account and the
 * intent's vccode value. Each keypad tap goes through onClick to handleFirstKey or
 * handleConfirmKey, which edit firstPwdDigits or confirmPwdDigits and redraw the six masked boxes.
 * Filling the first entry posts a delayed message to PayPwdSetHandler, and the confirm button is
 * enabled only when the second entry holds six digits. checkPasswordsMatch must pass before the
 * request is built, and a handled response shows a toast and closes the screen. Back from either
 * step goes through confirmGiveUp.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.api.wallet.ResetWalletPasswordRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.view.ConfirmDialog;
import org.cj.net.request.BaseRequest;

import java.util.ArrayList;

public class PayPwdSet extends Base implements View.OnClickListener {

	/**
	 * Masked boxes for the first entry: box n shows DOT once at least n digits are stored,
	 * otherwise empty text.
	 */
	TextView pwdBox1, pwdBox2, pwdBox3, pwdBox4, pwdBox5, pwdBox6;
	/**
	 * The same masking for the confirm entry, driven by confirmPwdDigits instead.
	 */
	TextView confirmBox1, confirmBox2, confirmBox3, confirmBox4, confirmBox5,
			confirmBox6;
	/**
	 * Only one of these two step layouts is shown at a time, and confirmGiveUp reads firstLayout's
	 * visibility to decide which step the user is on.
	 */
	RelativeLayout firstLayout, confirmLayout;
	Button confirmButton;
	/**
	 * Mask shown in a box for each entered digit; the boxes only ever receive this or empty text,
	 * so the digits themselves are not displayed.
	 */
	private static final String DOT = "\u25CF";
	/**
	 * Set only by checkPasswordsMatch, and only when both entries match; the reset request reads it
	 * after that check.
	 */
	String payPwd;
	/**
	 * Compared with 187 in confirmGiveUp to pick the give-up message.
	 */
	int mode;
	/**
	 * Digits of each entry in tap order, capped at six by the key handlers; checkPasswordsMatch
	 * joins them into one string.
	 */
	private ArrayList<String> firstPwdDigits = new ArrayList<String>();
	private ArrayList<String> confirmPwdDigits = new ArrayList<String>();
	/**
	 * Read from the launching intent in initView and forwarded unchanged in the reset request.
	 */
	String vcCode;

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitle(R.string.pay_set);
		initBackButton();
		initViews();
		vcCode = getIntent().getExtras().getString("vccode");
	}

	/**
	 * Both the toolbar back action and the hardware back button route to confirmGiveUp, so back
	 * first steps from the confirm entry to the first entry before it offers to abandon.
	 */
	@Override
	protected void onBack() {
		confirmGiveUp();
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_wallet_pay_set_pwd;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// checkPasswordsMatch must run first because it fills payPwd. On a mismatch it resets both
			// entries and nothing is sent.
			if (checkPasswordsMatch())
				executeRequest(new ResetWalletPasswordRequest(getProfile().getAccount(),vcCode, payPwd));
			break;
		// Keys without the _2 suffix belong to the first keypad and edit firstPwdDigits; the _2
		// keys below edit confirmPwdDigits.
		case R.id.pay_keyboard_one:
			handleFirstKey(KeyboardKey.one);
			break;
		case R.id.pay_keyboard_two:
			handleFirstKey(KeyboardKey.two);
			break;
		case R.id.pay_keyboard_three:
			handleFirstKey(KeyboardKey.three);
			break;
		case R.id.pay_keyboard_four:
			handleFirstKey(KeyboardKey.four);
			break;
		case R.id.pay_keyboard_five:
			handleFirstKey(KeyboardKey.five);
			break;
		case R.id.pay_keyboard_sex:
			handleFirstKey(KeyboardKey.sex);
			break;
		case R.id.pay_keyboard_seven:
			handleFirstKey(KeyboardKey.seven);
			break;
		case R.id.pay_keyboard_eight:
			handleFirstKey(KeyboardKey.eight);
			break;
		case R.id.pay_keyboard_nine:
			handleFirstKey(KeyboardKey.nine);
			break;
		case R.id.pay_keyboard_zero:
			handleFirstKey(KeyboardKey.zero);
			break;
		// The delete key carries KeyAction.delete, which removes only the last stored digit.
		case R.id.pay_keyboard_del:
			handleFirstKey(KeyboardKey.del);
			break;
		case R.id.pay_keyboard_one_2:
			handleConfirmKey(KeyboardKey.one);
			break;
		case R.id.pay_keyboard_two_2:
			handleConfirmKey(KeyboardKey.two);
			break;
		case R.id.pay_keyboard_three_2:
			handleConfirmKey(KeyboardKey.three);
			break;
		case R.id.pay_keyboard_four_2:
			handleConfirmKey(KeyboardKey.four);
			break;
		case R.id.pay_keyboard_five_2:
			handleConfirmKey(KeyboardKey.five);
			break;
		case R.id.pay_keyboard_sex_2:
			handleConfirmKey(KeyboardKey.sex);
			break;
		case R.id.pay_keyboard_seven_2:
			handleConfirmKey(KeyboardKey.seven);
			break;
		case R.id.pay_keyboard_eight_2:
			handleConfirmKey(KeyboardKey.eight);
			break;
		case R.id.pay_keyboard_nine_2:
			handleConfirmKey(KeyboardKey.nine);
			break;
		case R.id.pay_keyboard_zero_2:
			handleConfirmKey(KeyboardKey.zero);
			break;
		case R.id.pay_keyboard_del_2:
			handleConfirmKey(KeyboardKey.del);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(BaseRequest req, String result) throws Exception {
		super.onResponse(req, result);
		// Only the reset request is handled here; if parsing throws, the exception leaves
		// onResponse before the toast and finish run.
		if (req instanceof ResetWalletPasswordRequest){
			ElementParser p=new ElementParser();
			p.parse(result);
			showToast(true, R.string.tx_set_pay_pwd_suc);
			finish();
		}
	}

	/**
	 * Joins each digit list into a string and compares the two. Example: 123456 against 123456
	 * matches and stores payPwd. 123456 against 123465 shows a toast, clears both lists, blanks
	 * all twelve boxes, disables the confirm button through refreshConfirmBoxes, and shows the
	 * first step again.
	 */
	public boolean checkPasswordsMatch() {
		boolean checked = true;
		String firstPwd = "";
		for (int i = 0; i < firstPwdDigits.size(); i++) {
			firstPwd = firstPwd + firstPwdDigits.get(i);
		}
		String confirmPwd = "";
		for (int i = 0; i < confirmPwdDigits.size(); i++) {
			confirmPwd = confirmPwd + confirmPwdDigits.get(i);
		}
		if (!firstPwd.equals(confirmPwd)) {
			showToast("两次支付密码不一致");
			checked = false;
			firstPwdDigits.clear();
			confirmPwdDigits.clear();
			refreshFirstBoxes();
			refreshConfirmBoxes();
			firstLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.GONE);
		} else {
			checked = true;
			payPwd = firstPwd;
		}
		return checked;
	}

	/**
	 * Adds a digit only while fewer than six are stored and deletes only when at least one is; a
	 * key that is ignored leaves the boxes untouched, and each accepted change redraws through
	 * refreshFirstBoxes.
	 */
	private void handleFirstKey(KeyboardKey key) {
		if (key.getAction() == KeyboardKey.KeyAction.add) {
			if (firstPwdDigits.size() < 6) {
				firstPwdDigits.add(key.getValue());
				refreshFirstBoxes();
			}
		} else if (key.getAction() == KeyboardKey.KeyAction.delete) {
			if (firstPwdDigits.size() > 0) {
				firstPwdDigits.remove(firstPwdDigits.size() - 1);
				refreshFirstBoxes();
			}
		}
	}

	/**
	 * Mirrors handleFirstKey for the confirm entry; its redraw also updates the confirm button's
	 * state.
	 */
	private void handleConfirmKey(KeyboardKey key) {
		if (key.getAction() == KeyboardKey.KeyAction.add) {
			if (confirmPwdDigits.size() < 6) {
				confirmPwdDigits.add(key.getValue());
				refreshConfirmBoxes();
			}
		} else if (key.getAction() == KeyboardKey.KeyAction.delete) {
			if (confirmPwdDigits.size() > 0) {
				confirmPwdDigits.remove(confirmPwdDigits.size() - 1);
				refreshConfirmBoxes();
			}
		}
	}

	/**
	 * Fills DOTs from the left, one per stored digit. Each time the count reaches six it posts a
	 * new delayed message, so deleting the sixth digit and typing it again sends another one.
	 * Clearing to zero posts nothing.
	 */
	private void refreshFirstBoxes() {
		if (firstPwdDigits.size() == 0) {
			pwdBox1.setText("");
			pwdBox2.setText("");
			pwdBox3.setText("");
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (firstPwdDigits.size() == 1) {
			pwdBox1.setText(DOT);
			pwdBox2.setText("");
			pwdBox3.setText("");
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (firstPwdDigits.size() == 2) {
			pwdBox1.setText(DOT);
			pwdBox2.setText(DOT);
			pwdBox3.setText("");
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (firstPwdDigits.size() == 3) {
			pwdBox1.setText(DOT);
			pwdBox2.setText(DOT);
			pwdBox3.setText(DOT);
			pwdBox4.setText("");
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (firstPwdDigits.size() == 4) {
			pwdBox1.setText(DOT);
			pwdBox2.setText(DOT);
			pwdBox3.setText(DOT);
			pwdBox4.setText(DOT);
			pwdBox5.setText("");
			pwdBox6.setText("");
		} else if (firstPwdDigits.size() == 5) {
			pwdBox1.setText(DOT);
			pwdBox2.setText(DOT);
			pwdBox3.setText(DOT);
			pwdBox4.setText(DOT);
			pwdBox5.setText(DOT);
			pwdBox6.setText("");
		} else if (firstPwdDigits.size() == 6) {
			pwdBox1.setText(DOT);
			pwdBox2.setText(DOT);
			pwdBox3.setText(DOT);
			pwdBox4.setText(DOT);
			pwdBox5.setText(DOT);
			pwdBox6.setText(DOT);

			// all digits entered: move on after a short delay
			new PayPwdSetHandler(this).sendEmptyMessageDelayed(0, 300);
		}
	}

	private void refreshConfirmBoxes() {
		if (confirmPwdDigits.size() == 0) {
			confirmBox1.setText("");
			confirmBox2.setText("");
			confirmBox3.setText("");
			confirmBox4.setText("");
			confirmBox5.setText("");
			confirmBox6.setText("");
		} else if (confirmPwdDigits.size() == 1) {
			confirmBox1.setText(DOT);
			confirmBox2.setText("");
			confirmBox3.setText("");
			confirmBox4.setText("");
			confirmBox5.setText("");
			confirmBox6.setText("");
		} else if (confirmPwdDigits.size() == 2) {
			confirmBox1.setText(DOT);
			confirmBox2.setText(DOT);
			confirmBox3.setText("");
			confirmBox4.setText("");
			confirmBox5.setText("");
			confirmBox6.setText("");
		} else if (confirmPwdDigits.size() == 3) {
			confirmBox1.setText(DOT);
			confirmBox2.setText(DOT);
			confirmBox3.setText(DOT);
			confirmBox4.setText("");
			confirmBox5.setText("");
			confirmBox6.setText("");
		} else if (confirmPwdDigits.size() == 4) {
			confirmBox1.setText(DOT);
			confirmBox2.setText(DOT);
			confirmBox3.setText(DOT);
			confirmBox4.setText(DOT);
			confirmBox5.setText("");
			confirmBox6.setText("");
		} else if (confirmPwdDigits.size() == 5) {
			confirmBox1.setText(DOT);
			confirmBox2.setText(DOT);
			confirmBox3.setText(DOT);
			confirmBox4.setText(DOT);
			confirmBox5.setText(DOT);
			confirmBox6.setText("");
		} else if (confirmPwdDigits.size() == 6) {
			confirmBox1.setText(DOT);
			confirmBox2.setText(DOT);
			confirmBox3.setText(DOT);
			confirmBox4.setText(DOT);
			confirmBox5.setText(DOT);
			confirmBox6.setText(DOT);
		}
		// The button turns white and is enabled only at exactly six confirm digits, so
		// checkPasswordsMatch is never reached with a partial second entry.
		confirmButton.setTextColor(confirmPwdDigits.size() == 6 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.alpha_white));
		confirmButton.setEnabled(confirmPwdDigits.size() == 6);
	}

	/**
	 * Looks up both layouts, the confirm button and all twelve boxes, and registers this activity
	 * as the click listener for all twenty-two keypad keys and the button. It must run before any
	 * refresh method, since those dereference these fields.
	 */
	public void initViews() {
		firstLayout = (RelativeLayout) findViewById(R.id.view_1);
		confirmLayout = (RelativeLayout) findViewById(R.id.view_2);
		confirmButton = (Button) findViewById(R.id.button1);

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

		pwdBox1 = (TextView) findViewById(R.id.pay_box1);
		pwdBox2 = (TextView) findViewById(R.id.pay_box2);
		pwdBox3 = (TextView) findViewById(R.id.pay_box3);
		pwdBox4 = (TextView) findViewById(R.id.pay_box4);
		pwdBox5 = (TextView) findViewById(R.id.pay_box5);
		pwdBox6 = (TextView) findViewById(R.id.pay_box6);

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

		confirmBox1 = (TextView) findViewById(R.id.pay_box1_2);
		confirmBox2 = (TextView) findViewById(R.id.pay_box2_2);
		confirmBox3 = (TextView) findViewById(R.id.pay_box3_2);
		confirmBox4 = (TextView) findViewById(R.id.pay_box4_2);
		confirmBox5 = (TextView) findViewById(R.id.pay_box5_2);
		confirmBox6 = (TextView) findViewById(R.id.pay_box6_2);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		confirmGiveUp();
	}

	/**
	 * On the first step it asks before leaving, passing the dialog's outcome to PayPwdSetCallback.
	 * On the confirm step it instead returns to the first step and clears both entries, so a
	 * second back press reaches the dialog.
	 */
	public void confirmGiveUp() {
		if (firstLayout.getVisibility() == View.VISIBLE) {
			int id;
			// mode 187 selects the "modify" wording
			if (mode == 187) {
				id = R.string.HINT_GIVEUP_MODIFY_PAYPWD;
			} else {
				id = R.string.HINT_GIVEUP_SET_PAYPWD;
			}
			new ConfirmDialog(this, id, new PayPwdSetCallback(this), true).show();
		} else {
			firstLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.GONE);
			firstPwdDigits.clear();
			confirmPwdDigits.clear();
			refreshFirstBoxes();
			refreshConfirmBoxes();
		}
	}

}
