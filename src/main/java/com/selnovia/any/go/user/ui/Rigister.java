/*
 * Registration screen: a phone number gets a verification code from the server, the typed code and
 * phone must then match what was sent, and a successful registration is followed at once by a
 * login before Main opens. CodeRequestCallback stores the sent code and starts the countdown,
 * whose ticks CountdownHandlerCallback shows on btn1 through countdownHandler. An SMS receiver
 * registered in initView and removed in onDestroy reports incoming messages to SmsCodeCallback.
 * When started with FIRST set, leaving the screen opens Main.
 */
package com.selnovia.any.go.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.response.user.LoginParser;
import com.selnovia.any.go.user.request.response.user.UserInfoParser;
import com.selnovia.any.go.user.net.account.LoginRequest;
import com.selnovia.any.go.user.net.account.RegisterSubmitRequest;
import com.selnovia.any.go.user.request.misc.VerifyCodeRequest;
import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;
import com.selnovia.any.go.user.ui.web.IBrowser;
import org.cj.net.request.BaseRequest;
import org.cj.timer.CountdownTimer;
import org.cj.util.Validator;

public class Rigister extends Base implements View.OnClickListener {
	EditText phoneEdit, codeEdit, passwordEdit, confirmPasswordEdit;
	CheckBox agreementCheck;
	CountdownTimer countdownTimer;
	boolean codeSending;
	SmsBroadcastReceiver smsReceiver;
	String sentPhone = "", sentCode = "";
	PaymentInfo profile = new PaymentInfo();

	boolean isFirst = false;

	/**
	 * Created with the activity, before initView, so initViews can bind the countdown timer to it.
	 */
	Handler countdownHandler = new Handler(new CountdownHandlerCallback(this));

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.rigist);
		profile = getProfile();
		initViews();

		if (getIntent().hasExtra("FIRST")) {
			isFirst = getIntent().getExtras().getBoolean("FIRST");
		}

		smsReceiver = new SmsBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority, so this receiver is ordered first among receivers of the SMS
		// broadcast.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, intentFilter);
		smsReceiver.setListener(new SmsCodeCallback(this));
		agreementCheck = (CheckBox) findViewById(R.id.checkBox1);

		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.textView8).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_rigist;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left:
			if (isFirst)
				startActivity(new Intent(Rigister.this, Main.class));
			finish();
			break;
		case R.id.btn1:/* 获取验证码 */
			// sentPhone is recorded before validation, so even a rejected number replaces it;
			// validateInput later requires the typed phone to equal it.
			sentPhone = phoneEdit.getText().toString();
			// Requires both the Validator mobile check and exactly 11 characters.
			if (!Validator.isMobile(phoneEdit.getText().toString())
					|| phoneEdit.getText().toString().length() != 11) {
				showToast(R.string.PHONE_NOT_RIGHT);
			} else {
				// Uses CodeRequestCallback as the response handler, which stores sentCode and
				// starts the countdown.
				executeRequest(new VerifyCodeRequest(sentPhone), new CodeRequestCallback(this));
			}
			break;
		case R.id.btn2:// 提交注册
			if (validateInput()) {
				// profile already holds the phone and password copied in by validateInput.
				executeRequest(new RegisterSubmitRequest(profile, codeEdit.getText().toString()));
			}
			break;
		case R.id.textView8:/* 协议 */
			startActivity(new Intent(this, IBrowser.class).putExtra("TITLE",
					"").putExtra("URL", "gg_user_protocol_1_0.html?id=1&"));
			break;
		}
	}

	/**
	 * Logs in with the phone and pay account of the stored profile, i.e. the one saved after
	 * registration.
	 */
	public void login() {
		executeRequestWithMessageRes(new LoginRequest(getProfile().getPhone(),
				getProfile().getPayAccount(), ""), -1);
	}

	// 验证数据
	public boolean validateInput() {
		// Checks run in order and the first failure shows its message; e.g. code 1234 typed while
		// sentCode is 5678 stops at CODE_NOT_RIGHT before phone or passwords are checked. Only
		// when all pass are phone and password copied into profile.
		boolean b = false;
		if (phoneEdit.getText().toString().equals("")) {
			showToast("请输入手机号");
		} else if (codeEdit.getText().toString().equals("")) {
			showToast("");
		} else if (!sentCode.equals(codeEdit.getText().toString())) {
			showToast(R.string.CODE_NOT_RIGHT);
		} else if (sentPhone.equals("") || !sentPhone.equals(phoneEdit.getText().toString())) {
			showToast(R.string.PHONE_NOT_RIGHT);
		} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
			showToast(R.string.hint_pwd);
		} else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
			showToast(R.string.hint_con_pwd);
		} else if (!passwordEdit.getText().toString()
				.equals(confirmPasswordEdit.getText().toString())) {
			showToast(R.string.PW_NOT_SAME);
		} else if (!agreementCheck.isChecked()) {
			showToast("请先同意用户协议");
		} else {
			b = true;
			profile.setTel(sentPhone);
			profile.setPayAccount(passwordEdit.getText().toString());
		}
		return b;
	}

	@Override
	public void onResponse(BaseRequest request, String response) throws Exception {
		super.onResponse(request, response);
		// The new user id from registration is saved into the profile before login() reads it
		// back.
		if (request instanceof RegisterSubmitRequest) {// 提交注册
			LoginParser loginParser = new LoginParser();
			loginParser.parse(response);// 设置ID
			profile.setPayId(loginParser.getUserId());
			MyApplication.getInstance().putObject("", profile);
			login();
		} else if (request instanceof LoginRequest) {// 登录
			UserInfoParser parser = new UserInfoParser();
			parser.parse(response);
			PaymentInfo userTmp = parser.getUser();
			// The parsed user takes the pay account of the previously stored profile before
			// replacing it.
			userTmp.setPayAccount(getProfile().getPayAccount());
			MyApplication.getInstance().putObject("", userTmp);
			startActivity(new Intent(Rigister.this, Main.class));
			finish();
		}
	}// end method handleResponse

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the registerReceiver call in initView.
		unregisterReceiver(smsReceiver);
	}

	public void initViews() {
		phoneEdit = (EditText) findViewById(R.id.editText1);
		codeEdit = (EditText) findViewById(R.id.editText2);
		passwordEdit = (EditText) findViewById(R.id.editText3);
		confirmPasswordEdit = (EditText) findViewById(R.id.editText4);
		countdownTimer = new CountdownTimer();
		// Bound with 120, the same duration set globally in MyApplication.
		countdownTimer.bind(countdownHandler, 120L);
	}

	@Override
	public void onBackPressed() {
		// With FIRST set, back leads to Main instead of just closing, matching the left button.
		if (isFirst) {
			startActivity(new Intent(this, Main.class));
		}
		finish();
	}
}
