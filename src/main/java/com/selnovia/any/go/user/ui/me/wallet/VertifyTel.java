/*
 * Phone verification step before the payment-password screens. It shows the profile phone,
 * requests an SMS code with button1, and on button2 compares the typed code with the code field
 * before opening PayPwdSet with it as "vccode". An SMS receiver with a VertifyTelSmsCallback
 * listener and a countdown timer bound to timeoutHandler live for the activity's lifetime and are
 * released in onDestroy.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.selnovia.any.go.user.request.misc.VerifyCodeRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.service.SmsBroadcastReceiver;
import com.selnovia.any.go.user.utils.DensityUtil;
import org.cj.timer.CountdownTimer;

public class VertifyTel extends Base implements TextWatcher, View.OnClickListener {
    CountdownTimer countdownTimer;
    /**
     * Expected code that checkCode compares the typed text against; while it is empty, any
     * non-empty input is rejected.
     */
    String code = "";

    /**
     * Receive SMS broadcast
     */
    SmsBroadcastReceiver smsReceiver;
    /**
     * Receives the countdown through VertifyTelCountdownCallback; bound to countdownTimer in
     * initView with 120.
     */
    Handler timeoutHandler = new Handler(new VertifyTelCountdownCallback(this));
    /**
     * Read from the "action" extra; 204 selects the pay-password recovery title.
     */
    int action;

    Button nextButton;
    boolean codeSent;
    EditText codeInput;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.initBackButton();
        if (getIntent().hasExtra("action")) {

            // The cast assumes the extra is an Integer; any other value type throws
            // ClassCastException.
            this.action = (Integer) this.getIntent().getExtras().get("action");
            // If the extra is present but not 204, no title is set; without the extra, the pay_set
            // title is used.
            if (this.action == 204) {
                this.setTitle(R.string.pay_pwd_find);
            }
        } else {
            this.setTitle(R.string.pay_set);
        }

        this.nextButton = ((Button) this.findViewById(R.id.button1));

        this.codeInput = ((EditText) this.findViewById(R.id.editText1));
        this.countdownTimer = new CountdownTimer();
        this.countdownTimer.bind(this.timeoutHandler, 120);

        this.codeInput.addTextChangedListener(this);

        ((TextView) findViewById(R.id.textView1)).setText(DensityUtil
                .formatPhone(getProfile().getPhone()));

        smsReceiver = new SmsBroadcastReceiver();
        final IntentFilter localIntentFilter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE requests the highest delivery priority among ordered-broadcast
        // receivers for this action.
        localIntentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, localIntentFilter);
        smsReceiver.setListener(new VertifyTelSmsCallback(this));

        this.findViewById(R.id.button1).setOnClickListener(this);
        this.findViewById(R.id.button2).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_vertify_tel;
    }

    @Override
    protected void onDestroy() {
        // The timer and receiver are released after super.onDestroy; unregisterReceiver throws if
        // initView never reached the registration.
        super.onDestroy();
        this.countdownTimer.stop();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled when the field is empty or no code has been sent. When text is
        // present and codeSent is true, its state is left as it was.
        if (TextUtils.isEmpty(this.codeInput.getText().toString())) {
            this.nextButton.setEnabled(true);
        } else if (!codeSent) {
            this.nextButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The response goes to VertifyTelResponseCallback rather than this activity's
                // onResponse.
                this.executeRequest(new VerifyCodeRequest(getProfile().getPhone()),
                        new VertifyTelResponseCallback(this));
                break;
            case R.id.button2:
                // Only an exact match of the typed text with code moves on; PayPwdSet receives the
                // code and this screen closes.
                if (this.checkCode()) {
                    this.startActivity(new Intent(this, PayPwdSet.class)
                            .putExtra("vccode", this.code));
                    finish();
                }
                break;
        }
    }

    /**
     * Returns true only for non-empty input equal to code. Each failure shows its own toast:
     * hint_code for empty input, CODE_NOT_RIGHT for a mismatch.
     */
    boolean checkCode() {
        boolean rt = false;
        if (this.codeInput.getText().toString().equals("")) {
            this.showToast(R.string.hint_code);
        } else if (!this.code.equals(this.codeInput.getText().toString())) {
            this.showToast(R.string.CODE_NOT_RIGHT);
        } else {
            rt = true;
        }
        return rt;
    }

}
