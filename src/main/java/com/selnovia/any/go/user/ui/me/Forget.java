/*
 * Resets a forgotten password by SMS code. The code button sends a VerifyCodeRequest for a valid
 * 11-digit number, with ForgetCodeCallback handling the reply. A CountdownTimer reports through
 * handler and ForgetCodeHandler, and an SMS receiver passes incoming messages to
 * ForgetSmsListener. Submit checks the phone, the code, the saved number and the new password
 * pair, then sends RetrievePasswordRequest. The timer and receiver are created in initView and
 * released in onDestroy.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.net.account.RetrievePasswordRequest;
import com.selnovia.any.go.user.request.misc.VerifyCodeRequest;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;
import org.cj.net.request.BaseRequest;
import org.cj.timer.CountdownTimer;
import org.cj.util.Validator;

/**
 * 用户 -- 忘记密码
 */
public class Forget extends Base implements TextWatcher, View.OnClickListener {

	EditText phoneField;
	TextView codeTextView;
	TextView newPwdField;
	EditText confirmPwdField;
	/**
	 * Copied from the field on every code-button tap, even when the number then fails validation.
	 */
	String savedPhone = "";
	/**
	 * Expected code for checkInput; while null, every typed code is rejected, since equals(null)
	 * is false.
	 */
	String savedCode;

	Button submitButton;
	Button codeButton;

	CountdownTimer countDownTimer;
	/**
	 * While true, onTextChanged leaves the code button as it is.
	 */
	boolean codeSent;
	SmsBroadcastReceiver smsReceiver;

	Handler handler = new Handler(new ForgetCodeHandler(this));

	@SuppressLint("NewApi")
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setTitle(R.string.usr_forget);
		initBackButton();
		phoneField = (EditText) findViewById(R.id.editText1);
		codeTextView = (TextView) findViewById(R.id.editText2);
		newPwdField = (TextView) findViewById(R.id.editText3);
		confirmPwdField = (EditText) findViewById(R.id.editText4);
		submitButton = (Button) findViewById(R.id.button1);
		codeButton = (Button) findViewById(R.id.button2);
		submitButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		countDownTimer = new CountdownTimer();
		// Binds the timer to handler with a value of 120; ticks reach ForgetCodeHandler, which
		// holds this activity.
		countDownTimer.bind(handler, 120L);

		smsReceiver = new SmsBroadcastReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);
		// The receiver is registered with top priority and must be unregistered in onDestroy.
		registerReceiver(smsReceiver, filter);
		smsReceiver.setListener(new ForgetSmsListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.stop();
		unregisterReceiver(smsReceiver);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_forget;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			if (checkInput()) {
				// Sends the new password, the typed code and the number the code was requested
				// for, in that order.
				executeRequest(new RetrievePasswordRequest(newPwdField.getText().toString(), codeTextView.getText().toString(), savedPhone));
			}
			break;
		case R.id.button2:
			// Saved before validation, so a rejected number still replaces savedPhone, and submit
			// then fails the saved-phone check until a valid code request succeeds.
			savedPhone = phoneField.getText().toString();
			if (Validator.isMobile(phoneField.getText().toString()) && phoneField.getText().toString().length() == 11) {
				executeRequest(new VerifyCodeRequest(savedPhone), new ForgetCodeCallback(this));
			} else {
				// 无效的手机号
				showToast(R.string.PHONE_NOT_RIGHT);
				return;
			}
			break;
		default:
			break;
		}
	}

	boolean checkInput() {
		// Checks stop at the first failure: empty phone, empty code, a number other than the one
		// the code went to, then a wrong code.
		if (phoneField.getText().toString().equals("")) {
			showToast("请输入手机号");
			return false;
		} else if (codeTextView.getText().toString().equals("")) {
			showToast("请输入验证码");
			return false;
		} else if (savedPhone.equals("") || !savedPhone.equals(phoneField.getText().toString())) {
			showToast(R.string.PHONE_NOT_RIGHT);
			return false;
		} else if (!codeTextView.getText().toString().equals(savedCode)) {
			showToast(R.string.CODE_NOT_RIGHT);
			return false;
		}

		// Only after the phone and code pass does it check the new password: not empty, and equal
		// to the confirmation field.
		if (TextUtils.isEmpty(newPwdField.getText().toString())) {
			showToast(R.string.NEW_PW_NOT_RIGHT);
			return false;
		} else if (!newPwdField.getText().toString().equals(confirmPwdField.getText().toString())) {
			showToast(R.string.PW_NOT_SAME);
			return false;
		}
		return true;
	}

	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);

		ElementParser parser = new ElementParser();
		// If parse throws, the success toast and finish are skipped.
		parser.parse(response);
		showToast(R.string.PW_RESET_SUCCESS);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Unlike the phone-change screen, this only toggles enabled and leaves alpha unchanged; a
		// non-empty field enables the button only when no code has been sent.
		if (TextUtils.isEmpty(phoneField.getText().toString())) {
			codeButton.setEnabled(false);
		} else {
			if (!codeSent) {
				codeButton.setEnabled(true);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
