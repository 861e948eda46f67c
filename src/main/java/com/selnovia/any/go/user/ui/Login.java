/*
 * Login screen inside Base's toolbar layout that prefills the phone from the stored profile,
 * validates input and sends a LoginRequest. On success it saves the profile, opens Main unless
 * EXTRA_BACK was true, sets result 21 and finishes. Registration is started for result code 19,
 * and a 19 result closes this screen too.
 */
package com.selnovia.any.go.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.response.user.UserInfoParser;
import com.selnovia.any.go.user.net.account.LoginRequest;
import com.selnovia.any.go.user.ui.me.Forget;

import org.cj.net.request.BaseRequest;
import org.cj.util.Validator;

public class Login extends Base implements View.OnClickListener {

	public static String EXTRA_BACK = "BACK";

	EditText phoneInput;
	EditText passwordInput;
	
	boolean skipMain = false;

	@Override
	public void initView(Bundle bundle) {
		// super.initView must run first, since it creates the toolbar that the back button, title
		// and right button are set on.
		super.initView(bundle);

		initBackButton();

		setTitle(R.string.login);

		setRightTextButton(R.string.rigist);

		if (getIntent().hasExtra(EXTRA_BACK)) {
			// The extra must be a Boolean or the cast fails; true makes both success and back
			// return to the caller without opening Main.
			skipMain = (Boolean) getIntent().getExtras().get(EXTRA_BACK);
		}

		phoneInput = (EditText) findViewById(R.id.editText1);
		passwordInput = (EditText) findViewById(R.id.editText2);

		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		
		
		if(getProfile() != null){
			if(getProfile() instanceof PaymentInfo){
				PaymentInfo user = (PaymentInfo) getProfile();
				phoneInput.setText(user.getPhone());				
			}
		} 

	}

	@Override
	protected void onBack() {
		if(!skipMain){
			startActivity(new Intent(this, Main.class).putExtra(Login.class.getName(), Login.class.getName()));
		}
		super.onBack();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn1:// forget
			startActivity(new Intent(this, Forget.class));
			break;
		case R.id.btn2:// OK
			if (validateInput())
				executeRequest(new LoginRequest(phoneInput.getText().toString(), passwordInput.getText().toString(), ""));
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. A phone must
	 * pass Validator.isMobile and be exactly 11 characters, so a 10-digit number is rejected.
	 */
	boolean validateInput(){
		boolean result = false;

		if(TextUtils.isEmpty(phoneInput.getText().toString())){
			showToast(R.string.TEL_NOT_NULL);
		}else if(!Validator.isMobile(phoneInput.getText().toString()) || (phoneInput.getText().toString().length() != 11)){
			showToast(R.string.PHONE_NOT_RIGHT);
		}else if(TextUtils.isEmpty(passwordInput.getText().toString())){
			showToast(R.string.PW_NOT_NULL);
		}else
			result = true;
		return result;
	}
	

	@Override
	public void onResponse(BaseRequest request, String data) throws Exception {
		super.onResponse(request, data);
		// Any response is parsed as a user, since LoginRequest is the only request sent from this
		// screen.
		UserInfoParser parser = new UserInfoParser();
		parser.parse(data);
		PaymentInfo user = parser.getUser();
		// The typed password is kept as the pay account, which Loading.autoLogin later resends.
		user.setPayAccount(passwordInput.getText().toString());
		
		((MyApplication) MyApplication.getInstance()).setProfile(user);

		showToast(true, "登录成功");
		if(!skipMain){
			startActivity(new Intent(this, Main.class).putExtra(Login.class.getName(), Login.class.getName()));
		}
		// Result 21 is set only on this success path, for a caller that started this screen for a
		// result.
		setResult(21);
		finish();

	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();

		startActivityForResult(new Intent(this, Rigister.class), 19);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the result code is checked; 19 from registration closes this screen as well.
		if (resultCode == 19) {
			finish();
		}
	}

}
