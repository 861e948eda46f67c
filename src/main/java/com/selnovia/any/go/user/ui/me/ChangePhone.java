/*
 * Changes the bound phone number. The code button sends a VerifyCodeRequest for a valid 11-digit
 * number, and a CountdownTimer bound to handler reports through ChangePhoneTimerCallback. An SMS
 * receiver registered in initView passes incoming messages to ChangePhoneSmsListener. Submit
 * checks the old password, that the phone still matches the number the code was sent for and the
 * code, then sends ModifyTelRequest. On a response the cached profile takes the new number and the
 * screen closes; onDestroy stops the timer and unregisters the receiver set up in initView.
 */
package com.selnovia.any.go.user.ui.me;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Build;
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
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.net.account.ModifyTelRequest;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.request.misc.VerifyCodeRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;
import org.cj.net.request.BaseRequest;
import org.cj.timer.CountdownTimer;
import org.cj.util.Validator;

/**
 * 用户 -- 设置 -- 修改手机号
 */
public class ChangePhone extends Base implements TextWatcher, View.OnClickListener {

    EditText oldPwdField;
    TextView phoneField;
    TextView codeField;
    /**
     * Number the last code was requested for; it stays empty until a valid request is sent, and
     * checkInput rejects that empty state.
     */
    String newPhone = "";
    /**
     * Code compared with codeField in checkInput; while it is null no typed text matches, since
     * equals(null) is false.
     */
    String verifyCode;

    Button codeButton;
    CountdownTimer countDownTimer;
    /**
     * Read by onTextChanged: while true, typing does not re-enable the code button.
     */
    boolean codeRequested;
    SmsBroadcastReceiver smsReceiver;

    /**
     * Built with the field, before initView, so it already exists when the timer is bound to it.
     */
    Handler handler = new Handler(new ChangePhoneTimerCallback(this));

    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle(R.string.me_sys_info_change_phone);
        initBackButton();
        oldPwdField = (EditText) findViewById(R.id.editText1);
        phoneField = (EditText) findViewById(R.id.editText2);
        codeField = (EditText) findViewById(R.id.editText3);
        codeButton = (Button) findViewById(R.id.button2);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        phoneField.addTextChangedListener(this);
        countDownTimer = new CountdownTimer();
        // Binds the timer to handler with a value of 120; the timer's messages arrive through
        // ChangePhoneTimerCallback, which holds this activity.
        countDownTimer.bind(handler, 120L);

        smsReceiver = new SmsBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE is the highest priority, so this receiver is offered the ordered SMS
        // broadcast ahead of lower-priority receivers.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);
        smsReceiver.setListener(new ChangePhoneSmsListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.stop();
        // Pairs with registerReceiver in initView; without it the receiver stays registered after
        // the activity is gone.
        unregisterReceiver(smsReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_sys_change_phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (checkInput()) {
                    executeRequest(new ModifyTelRequest(newPhone, codeField.getText().toString(), oldPwdField.getText().toString()));
                }
                break;
            case R.id.button2:
                // Needs both the validator and exactly 11 characters; e.g. a 10-digit entry only
                // shows the toast, and newPhone keeps its old value.
                if (Validator.isMobile(phoneField.getText().toString()) && phoneField.getText().toString().length() == 11) {
                    newPhone = phoneField.getText().toString();
                    executeRequest(new VerifyCodeRequest(newPhone), new ChangePhoneCodeCallback(this));

                } else {
                    showToast(R.string.PHONE_NOT_RIGHT);
                    return;
                }
                break;
            default:
                break;
        }
    }

    boolean checkInput() {
        // Runs locally and stops at the first failure: the old-password field is compared with the
        // profile's getPayAccount() value before any request.
        if (!oldPwdField.getText().toString().equals(getProfile().getPayAccount())) {
            showToast(R.string.OLD_PW_NOT_RIGHT);
            return false;
        } else if (newPhone.equals("") || !newPhone.equals(phoneField.getText().toString())) {
            showToast(R.string.PHONE_NOT_RIGHT);
            return false;
        } else if (!codeField.getText().toString().equals(verifyCode)) {
            showToast(R.string.CODE_NOT_RIGHT);
            return false;
        }

        return true;
    }

    @Override
    public void onResponse(BaseRequest request, String response) throws Exception {
        super.onResponse(request, response);

        // If parse throws, the toast, the profile update and finish below do not run.
        ElementParser parser = new ElementParser();
        parser.parse(response);
        showToast(R.string.PHONE_MODIFY_SUCCESS);
        PaymentInfo userInfo = getProfile();
        // Writes the new number into the profile and stores it back on the application so other
        // screens read the updated value.
        userInfo.setTel(newPhone);
        ((MyApplication) MyApplication.getInstance()).setProfile(userInfo);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty phone field disables the code button and dims it, using view alpha 0.5 above
        // API 10 and background alpha 125 of 255 on older versions.
        if (TextUtils.isEmpty(phoneField.getText().toString())) {
            codeButton.setEnabled(false);
            if (Build.VERSION.SDK_INT > 10) {
                codeButton.setAlpha(0.5f);
            } else {
                codeButton.getBackground().setAlpha(125);
            }
        } else {
            // A non-empty field re-enables the button at full alpha only when no code request is
            // pending.
            if (!codeRequested) {
                codeButton.setEnabled(true);
                if (Build.VERSION.SDK_INT > 10) {
                    codeButton.setAlpha(1f);
                } else {
                    codeButton.getBackground().setAlpha(255);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
