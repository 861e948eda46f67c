/*
 * Changes the password. The first button checks the three fields locally against the cached
 * profile, then sends ModifyPasswordRequest with the new and old values. The second button clears
 * all three fields. On a response the profile's getPayAccount value is replaced with the new
 * password, a toast is shown and the screen closes.
 */
package com.selnovia.any.go.user.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.net.account.ModifyPasswordRequest;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import org.cj.net.request.BaseRequest;

/**
 * 用户 -- 设置 -- 修改密码
 */
public class ChangePwd extends Base implements View.OnClickListener {

    EditText oldPwdField;
    EditText newPwdField;
    EditText confirmPwdField;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initBackButton();
        setTitle(R.string.me_sys_changepwd);
        oldPwdField = (EditText) findViewById(R.id.editText1);
        newPwdField = (EditText) findViewById(R.id.editText2);
        confirmPwdField = (EditText) findViewById(R.id.editText3);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_sys_changepwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (checkInput()) {
                    // Arguments go new value first, then old.
                    executeRequest(new ModifyPasswordRequest(newPwdField.getText().toString(), oldPwdField.getText().toString()));
                }
                break;
            case R.id.button2:
                oldPwdField.setText("");
                newPwdField.setText("");
                confirmPwdField.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: the old value
     * matches the profile, the new value differs from it, the new value is not empty, and the
     * confirmation equals the new value. E.g. when the new value repeats the old one,
     * NEW_PW_EQUAL_OLD is shown before the emptiness check runs.
     */
    boolean checkInput() {
        if (!oldPwdField.getText().toString().equals(getProfile().getPayAccount())) {
            showToast(R.string.OLD_PW_NOT_RIGHT);
            return false;
        } else if (newPwdField.getText().toString().equals(getProfile().getPayAccount())) {
            showToast(R.string.NEW_PW_EQUAL_OLD);
            return false;
        } else if (TextUtils.isEmpty(newPwdField.getText().toString())) {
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
        // If parse throws, the profile keeps its old value and the screen stays open.
        parser.parse(response);
        PaymentInfo userInfo = ((MyApplication) org.cj.MyApplication.getInstance()).getProfile();
        // Reads the new password from the field again, so the field must still hold the submitted
        // text when the response arrives.
        userInfo.setPayAccount(newPwdField.getText().toString());
        ((MyApplication) org.cj.MyApplication.getInstance()).setProfile(userInfo);
        showToast(R.string.PW_CHANGE_SUCCESS);
        finish();
    }
}
